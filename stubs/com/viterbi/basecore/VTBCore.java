package com.viterbi.basecore;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the ad and statistics SDK's core (an outside service, not rebuilt): it keeps the
 * application it is started with and reports its init as finished at once.
 */
public class VTBCore {
    private static Application application;

    public interface VTBCoreInitCallback {
        void initFinish();
    }

    /** Called by the app once the user has agreed to the privacy policy. */
    public static void initThirdSdk(Application app) {
        application = app;
    }

    public static void init(Context context, String channel, VTBCoreInitCallback callback) {
        callback.initFinish();
    }
}
