/*
 * Ties the media list screen to its presenter. Presenter extends the common base with a Context
 * plus compress and delete actions, and View lists the callbacks the presenter drives, including
 * getSelectFileOrDir, which the presenter uses to pull the user's current selection.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.List;

public interface LocalMeidaFileListActivityContract {
    abstract class Presenter extends BasePresenter<View>{

        public Presenter(Context context) {
            super(context);
        }

        /**
         * fileName is the final archive name with its extension; the activity supplies it with
         * ".zip" already appended.
         */
        abstract void compressFile(List<FileModel> selects, String fileName);
        abstract void deleteFiles();
    }


  public interface View extends BaseView {
        void showFileInfo(List<FileModel> files);
        void showTitleWithType(FileCategoryType type);
        List<FileModel> getSelectFileOrDir();
        void compressFinish();
        void deleteFinish(List<FileModel> models);
  }
}
