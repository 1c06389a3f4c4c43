/*
 * Keeps the splash view between takeView and dropView, and sends it to the main screen when
 * initWithPermissions runs; the other lifecycle callbacks do nothing.
 */
package com.lorvovio.zipone.ui.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the splash go on to the main screen once consent is there.
 */
public class SplashActivityPresenter extends SplashActivityContract.Presenter {

    private SplashActivityContract.View view;

    public SplashActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(SplashActivityContract.View view, Bundle arguments) {
        this.view = view;
    }

    @Override
    void initWithPermissions() {
        // The null check covers a call after dropView or before takeView; in that case the step to
        // the main screen is skipped.
        if (view != null) {
            view.toMain();
        }
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}
