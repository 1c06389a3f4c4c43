/*
 * Contract between the destination-folder screen and its presenter: the view shows folder lists, a
 * created folder and the end of a copy, while the presenter creates folders and runs the copy.
 */
package com.lorvovio.zipone.ui.activity;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.List;

public interface FileDirSelectActivityContract {

    interface  View extends BaseView {

        void showFileInfo(List<FileModel> files);

        void  createDirSuccess(FileModel dir);

        void copyFinish();
    }

    abstract class  Presenter extends BasePresenter<View> {

        public Presenter(Context mContext) {
            super(mContext);
        }

        public abstract void createFileDir(String toString);

        public abstract void startCopySelectFiles(String targetPath);
    }
}
