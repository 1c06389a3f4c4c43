/*
 * Presenter for the home header, which holds the view attached through takeView until dropView
 * clears it and runs init right after each attach.
 */
package com.lorvovio.zipone.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HomeHeadViewPresenter extends HomeHeadViewContract.Presenter {


    private HomeHeadViewContract.View mView;
    private String TAG = HomeHeadViewPresenter.class.getSimpleName();

    public HomeHeadViewPresenter(Context context) {
        super(context);
    }




    @Override
    public void takeView(HomeHeadViewContract.View view, Bundle bundle) {

        // The view is stored before init runs so that init can reach it.
        this.mView = view;


        init();
    }

    @Override
    public void dropView() {
        // Clears the reference so the presenter stops holding the view.
        this.mView = null;
    }

    /**
     * 初始化页面
     */
    public void init(){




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
