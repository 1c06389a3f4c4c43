/*
 * Presenter for the second header, which stores the view given to takeView, while each other
 * lifecycle method has an empty body.
 */
package com.lorvovio.zipone.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SecondHeadViewPresenter extends SecondHeadViewContract.Presenter {


    /**
     * Set only by takeView, and dropView does not clear it.
     */
    private SecondHeadViewContract.View mView;

    public SecondHeadViewPresenter(Context context) {
        super(context);
    }




    @Override
    public void takeView(SecondHeadViewContract.View view, Bundle bundle) {

        this.mView = view;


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
