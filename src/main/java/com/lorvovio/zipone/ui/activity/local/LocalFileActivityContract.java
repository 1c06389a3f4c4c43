/*
 * Declares both sides of the local file screen. View is implemented by the activity to render
 * listings, end edit mode and report selection. Presenter is an abstract BasePresenter that the
 * view drives for navigation, preview and file operations.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.List;

public interface LocalFileActivityContract {

    interface View extends BaseView {
        void showFileDir(String rootDir, boolean isRootDir);

        void showFileInfo(List<FileModel> fileInfoList);

        boolean checkPermission();

        void operatorFinish();

        void openZipFile(FileModel obj);

        List<FileModel> getSelectFileOrDir();

    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * These methods are package-private, so only classes in this package, such as the
         * activity, can call them.
         */
        abstract boolean isRootDir();

        abstract void openDir(String filePath);

        abstract void previewFileInfo(FileModel fileModel);

        abstract void fowardFilePath();

        abstract void createFileDir(String dir);

        abstract boolean deleteFileDir(List<FileModel> selects);

        abstract void compressFile(List<FileModel> selects,String zipFileName);
    }
}
