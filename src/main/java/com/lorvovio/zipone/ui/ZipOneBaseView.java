/*
 * Callbacks a ZipOneBasePresenter makes on its view after a successful rename or delete.
 */
package com.lorvovio.zipone.ui;

import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

public interface ZipOneBaseView extends BaseView {
        void  renameFileSuccess(FileModel mFileModel);

        void  deleteFileFinsh(FileModel mFileModel);
}
