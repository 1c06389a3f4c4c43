/*
 * Declares the splash screen's view and presenter pair: the view must implement toMain, and the
 * presenter must implement the package-private initWithPermissions and onActivityResult.
 */
package com.lorvovio.zipone.ui.activity.splash;

import android.content.Context;
import android.content.Intent;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

public interface SplashActivityContract {

    interface View extends BaseView {

        void toMain();

    }

    abstract class Presenter extends BasePresenter<SplashActivityContract.View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void initWithPermissions();

        @Override
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
