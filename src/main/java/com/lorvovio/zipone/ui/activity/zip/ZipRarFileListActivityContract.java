/*
 * Pairs the archive list screen with its presenter: the presenter delivers the files to show and
 * extracts the archives the view asks for.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.List;

public interface ZipRarFileListActivityContract {
    interface View extends BaseView {

        void showFileInfo(List<FileModel> fileInfo);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }
        /**
         * pwd is an empty string when the archive was found to need no password.
         */
        abstract void decFileWithPassWord(FileModel selectModel,String pwd);
    }
}
