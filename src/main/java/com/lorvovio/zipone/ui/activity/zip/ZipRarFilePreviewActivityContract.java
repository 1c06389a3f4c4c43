/*
 * Pairs the archive preview screen with its presenter, which supplies the title and entries, asks
 * for passwords and performs extraction.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.List;

public interface ZipRarFilePreviewActivityContract {
    interface View extends BaseView {
        void showFileInfo(List<FileModel> fileInfo);

        /**
         * Asks the user for the password of filePath; the answer comes back through
         * Presenter.openFileWithPassWord.
         */
        void openFileWithPassWord(String filePath);

        void showTitle(String title);

        void decompressionFileEnd();

        /**
         * Closes the screen.
         */
        void isFinish();
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void openFileToPreview(FileModel fileItemModel);

        public abstract void openFileWithPassWord(String filePath, String pwd);

        public abstract boolean checkNeedPassword();

        /**
         * pwd is an empty string when checkNeedPassword returned false.
         */
        public abstract void decompressionFiles(List<FileModel> selectFile, String pwd);

        public abstract void goBack();
    }
}
