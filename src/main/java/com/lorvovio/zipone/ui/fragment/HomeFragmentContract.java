/*
 * Declares both sides of the home screen's view–presenter pair. One side is the view methods
 * HomeFragment implements so the presenter can show lists, dialogs and results. The other is the
 * presenter operations the fragment calls with a selected FileModel.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.List;

public interface HomeFragmentContract {
    interface View extends BaseView {

        void showFileInfo(List<FileModel> fileModelList);

        void deleteFileWithConfirmDialog(FileModel selectModel);

        void renameFileWithInputDialog(FileModel selectModel);

        void decompressionFileWitPassWordDialog(FileModel selectModel);

        void deleteFileFinsh(FileModel file);

        void renameFileSuccess(FileModel fileModel);
    }

    /**
     * These operations are package-private, so only classes in this package, such as HomeFragment,
     * can call them.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        abstract void bottomSheetClickWith(String itemText, FileModel selectModel);

        abstract void decFileWithPassWord(FileModel fileModel, String pwd);

        abstract void renameFileName(FileModel selectModel, String fileName);

        abstract void deleteFile(FileModel selectModel);
    }
}
