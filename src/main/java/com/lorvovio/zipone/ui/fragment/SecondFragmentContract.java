/*
 * Contract for the file-browser tab: the view adds list display and a new-directory callback, the
 * presenter adds directory creation, and the other file operations the fragment uses come from the
 * ZipOne base types.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Context;

import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.ZipOneBasePresenter;
import com.lorvovio.zipone.ui.ZipOneBaseView;

import java.util.List;

public interface SecondFragmentContract {

    interface View extends ZipOneBaseView {
        void showFileInfo(List<FileModel> list);
        void createDirSuccess(FileModel dir);
    }

    abstract class Presenter extends ZipOneBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }


        public abstract void createFileDir(String dirName);

    }
}
