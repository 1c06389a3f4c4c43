package com.viterbibi.module_common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the common module's BasePresenter (not served by any registry): a presenter
 * bound to its view through takeView and to the screen's lifecycle.
 */
public abstract class BasePresenter<T extends BaseView> {
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public abstract void takeView(T view, Bundle arguments);

    public abstract void dropView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void pauseView();

    public abstract void resumeView();
}
