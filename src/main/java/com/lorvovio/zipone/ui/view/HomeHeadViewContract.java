/*
 * MVP contract that pairs a header view able to show a list of category strings with an abstract
 * presenter bound to that view type through BasePresenter.
 */
package com.lorvovio.zipone.ui.view;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface HomeHeadViewContract {

    interface View extends BaseView{

        /**
         * 显示分类
         * @param mList
         */
        void showCategory(List<String> mList);

    }

    /**
     * Subclasses supply the lifecycle handlers that BasePresenter declares.
     */
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

    }

}
