/*
 * Defines the main screen's view and presenter pair: the view gets one callback,
 * insertModelFinish, and the presenter is an abstract BasePresenter built from a Context.
 */
package com.lorvovio.zipone.ui.activity.main;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

public interface MainActivityContract {
    interface View extends BaseView {
        void insertModelFinish();
    }

    abstract class Presenter extends BasePresenter<MainActivityContract.View> {

        public Presenter(Context context) {
            super(context);
        }
    }
}
