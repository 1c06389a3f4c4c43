/*
 * Pairs the mine tab's view, which displays the formatted cache size, with an abstract presenter
 * that adds cache clearing to the view lifecycle methods of its base.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

public interface MineFragmentContract {

    interface View extends BaseView {
        void showCacheFileSize(String fileSize);
        void showRecordInfo();
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void clearCacheFileSize();

    }
}
