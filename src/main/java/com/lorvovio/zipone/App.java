package com.lorvovio.zipone;

import android.app.Application;
import android.os.Environment;

import com.viterbi.basecore.VTBCore;
import com.viterbibi.module_common.utils.MmkvUtils;

import java.io.File;

/**
 * The application: makes the app's folders on external storage at start and hands the zip and
 * unzip folder paths to the home and second tabs through MmkvUtils.
 */
public class App extends Application {
    private static App app;

    /** The store channel the app was built for; the personalised-ads row is hidden on "huawei". */
    public static String viterbi_app_channel = "official";

    public static App getApp() {
        return app;
    }

    public static App getApplication() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        MmkvUtils.init(this);
        MmkvUtils.mmkv.encode(getString(R.string.app_zip_dir_ext), get_zip_dir());
        MmkvUtils.mmkv.encode(getString(R.string.app_unzip_dir_ext), get_unzip_dir());
        get_temp_dir();
    }

    /** Starts the ad and statistics SDK; only after the user has agreed to the privacy policy. */
    public void initThirdSdk() {
        VTBCore.initThirdSdk(this);
    }

    /** Archives made by the app. */
    public String get_zip_dir() {
        return appDir("zip");
    }

    /** What the app extracts. */
    public String get_unzip_dir() {
        return appDir("unzip");
    }

    /** Work space of extractions and compressions, and the cache the mine tab clears. */
    public String get_temp_dir() {
        return appDir("temp");
    }

    private String appDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "ZipOne" + File.separator + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
