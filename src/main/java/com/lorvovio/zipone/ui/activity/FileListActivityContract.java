/*
 * Defines the calls between the file list screen and its presenter. The view receives the title,
 * the listing, move results and the request to finish, while the presenter takes navigation and
 * move-out requests.
 */
package com.lorvovio.zipone.ui.activity;

import android.content.Context;

import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.ZipOneBasePresenter;
import com.lorvovio.zipone.ui.ZipOneBaseView;

import java.util.List;

public interface FileListActivityContract {

    interface View extends ZipOneBaseView {
        void isFinish();
        void showTitle(String title);
        void showFileInfo(List<FileModel> files);

        void moveFinish(FileModel file);
    }


    public abstract  static class Presenter extends ZipOneBasePresenter<View> {
        public Presenter(Context context) {
            super(context);

        }

        /**
         * Package-private, so only code in this package, such as the activity, can call it.
         */
        abstract void openDir(String filePath);

        public abstract void goBack();

        abstract void moveFileDoPrefixDir(FileModel model);
    }
}
