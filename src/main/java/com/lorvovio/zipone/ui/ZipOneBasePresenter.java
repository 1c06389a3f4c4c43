/*
 * Shared presenter for file screens: it keeps the view given to takeView as a ZipOneBaseView, then
 * renames or deletes the file at a FileModel's path and reports the result back through that view.
 * renameFileName needs takeView to have run first, because it uses the stored view with no null
 * check. deleteFile skips its messages and callback when no view is set.
 */
package com.lorvovio.zipone.ui;

import android.content.Context;
import android.os.Bundle;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.util.FileUtils;

import java.io.File;

public abstract class ZipOneBasePresenter<T extends BaseView> extends BasePresenter<BaseView> {
    public ZipOneBasePresenter(Context mContext) {
        super(mContext);
    }

    private ZipOneBaseView mBaseView = null;
    @Override
    public void takeView(BaseView view,Bundle arguments) {
        // The cast means the view passed in must implement ZipOneBaseView, or a ClassCastException
        // is thrown here.
        mBaseView = (ZipOneBaseView)view;
    }


    public void renameFileName(FileModel mFileModel, String name){
        File file = new File(mFileModel.filePath);
        String fileSuffix = FileUtils.getFileSuffix(mFileModel.filePath);
        // The old suffix is kept. For /a/b/doc.txt, if the helper returns txt, the name report
        // becomes report.txt in the same parent directory.
        if (fileSuffix != null && (!fileSuffix.isEmpty())){
            name = name+"."+fileSuffix;
        }

        String newPath =  FileUtils.getFileParentDir(mFileModel.filePath)+ File.separator+name;

        File newFile = new File(newPath);
        // An existing target stops the rename with a message, so nothing is overwritten and the
        // model stays unchanged.
        if (newFile.exists()){
            mBaseView.showMessage("已经存在相同名称");
            return;
        }

        if (file.renameTo(newFile)){
            // The model gets the new name and path only after renameTo has succeeded.
            mFileModel.setFileName(name);
            mFileModel.setFilePath(newPath);
            mBaseView.renameFileSuccess(mFileModel);
        }else{
            mBaseView.showMessage("重命名失败");
        }
    }

    public void deleteFile(FileModel mFileModel) {
        File file = new File(mFileModel.filePath);

        // A missing file produces no message and no callback.
        if (file.exists()) {
            if (mFileModel.isDir()) {

                //文件夹删除
                boolean deleted = FileUtils.deleteDirectory(mFileModel.filePath);
                if (deleted) {
                    if (mBaseView != null) {
                        mBaseView.showMessage("删除成功");
                        mBaseView.deleteFileFinsh(mFileModel);
                    }
                } else {
                    if (mBaseView != null) {
                        mBaseView.showMessage("删除错误");
                    }
                }

            } else {
                //文件删除
                boolean delete = file.delete();
                if (delete) {
                    if (mBaseView != null) {
                        mBaseView.showMessage("删除成功");
                        mBaseView.deleteFileFinsh(mFileModel);
                    }
                } else {
                    if (mBaseView != null) {
                        mBaseView.showMessage("删除出错");
                    }
                }
            }
        }
    }


}
