/*
 * MVP contract whose View adds nothing to BaseView and whose abstract presenter is bound to that
 * view type.
 */
package com.lorvovio.zipone.ui.view;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

public interface SecondHeadViewContract {

    interface View extends BaseView{



    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

    }

}
