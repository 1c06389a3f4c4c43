/*
 * Presenter for the main screen that only keeps the view passed to takeView; the bundle and every
 * other lifecycle hook go unused. MainActivity creates it from its own Context in initView and
 * calls takeView there.
 */
package com.lorvovio.zipone.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MainActivityPresenter extends MainActivityContract.Presenter {
    private String TAG = MainActivityPresenter.class.getSimpleName();

    private MainActivityContract.View view;

    public MainActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(MainActivityContract.View view, Bundle bundle) {
        this.view = view;

    }

    @Override
    public void dropView() {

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
