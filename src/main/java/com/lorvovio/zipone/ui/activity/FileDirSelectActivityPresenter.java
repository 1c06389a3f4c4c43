/*
 * Drives the destination-folder screen. takeView reads the selected files, start directory and
 * move flag from the arguments, then lists the start directory's subfolders, leaving out folders
 * that are themselves selected. createFileDir makes a subfolder of the current directory and hands
 * a new FileModel to the view. startCopySelectFiles copies each selected item into the target on
 * an IO thread, deletes the source afterwards when moving, and reports back on the main thread.
 */
package com.lorvovio.zipone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorvovio.zipone.App;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileDirSelectActivityPresenter extends FileDirSelectActivityContract.Presenter {
    private String TAG = FileDirSelectActivity.class.getSimpleName();
    private FileDirSelectActivityContract.View mView;
    private List<FileModel> selectFiles;
    /**
     * Directory that is listed and used as the copy target when none is given; it falls back to
     * the unzip directory.
     */
    private String currentDir;
    private boolean isMove = false;

    public FileDirSelectActivityPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void takeView(FileDirSelectActivityContract.View view, Bundle arguments) {
        mView = view;
        if (arguments != null) {

            selectFiles = (List<FileModel>) arguments.getSerializable(FileDirSelectActivity.selectFilesKey);
            // An empty selection only shows a message; setup continues, and later copies then have
            // nothing to process.
            if (selectFiles.size() <= 0) {
                mView.showMessage("当前数据有问题");
            }

            currentDir = arguments.getString(FileDirSelectActivity.targetDirPath);
            if (currentDir == null || currentDir.isEmpty()) {

                currentDir = App.getApp().get_unzip_dir();
            }

            // getBoolean yields false when the extra is absent, so copying is the default.
            isMove = arguments.getBoolean(FileDirSelectActivity.isMove);
        } else {

            currentDir = App.getApp().get_unzip_dir();
        }

        init();
    }

    @Override
    public void dropView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void createFileDir(String dirName) {

        // A current directory of /a/b and the name photos give /a/b/photos.
        String newPath = currentDir + File.separator + dirName;
        if (FileUtils.isExists(newPath)) {
            if (mView != null) {

                mView.showMessage("当前文件夹已存在");
            }
            return;
        }


        boolean fileDir = FileUtils.createFileDir(newPath);
        // With no view attached the folder is still created, but no message or model is sent.
        if (fileDir) {
            if (mView != null) {
                mView.showMessage("创建成功");

                FileModel dir = new FileModel();
                dir.setDir(true);
                dir.setFilePath(newPath);
                dir.setFileName(dirName);
                // lastModified is in milliseconds, so dividing by 1000 stores the date in seconds.
                dir.setModifyDate(new File(newPath).lastModified() / 1000);
                mView.createDirSuccess(dir);
            }
        } else {

            if (mView != null) {

                mView.showMessage("创建失败");
            }
        }
    }

    @Override
    public void startCopySelectFiles(final String targetPath) {

        if (mView != null) {

            mView.showLoading();
        }
        // just(1) emits one item, so the copy loop runs exactly once. subscribeOn puts the loop on
        // an IO thread, while the observer's callbacks run on the main thread. On success, onNext
        // calls copyFinish before onComplete dismisses the loading. If the loop throws, onError
        // dismisses the loading and shows a message instead, and items already handled stay copied
        // or moved.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Throwable {

                        String dirPath = targetPath;
                        if (dirPath == null || dirPath.isEmpty()) {

                            dirPath = currentDir;
                        }

                        for (FileModel selectFilePath : selectFiles) {

                            Log.d(TAG, "startCopySelectFiles filePath:" + selectFilePath.filePath);
                            final File file = new File(selectFilePath.getFilePath());
                            final String name = file.getName();

                            final String targetDir = dirPath;

                            //判断是否是同一个目录
                            String path = FileUtils.getFileParentDir(selectFilePath.getFilePath());
                            // Items whose parent equals the target by string comparison are
                            // skipped, so they are neither copied nor, when moving, deleted.
                            if (path.equals(targetDir)) {

                                continue;
                            }

                            // The destination path is worked out by FileUtils.getFileNameWithExist
                            // from the target directory, the item's name and whether it is a
                            // folder.
                            String newPath = FileUtils.getFileNameWithExist(targetDir, name, selectFilePath.isDir(), 0);

                            Log.d(TAG, "startCopySelectFiles filePath:" + selectFilePath.filePath + " targetPath:" + newPath);
                            if (selectFilePath.isDir()) {

                                FileManager.getInstance().copyFolder(selectFilePath.filePath, newPath);
                            } else {

                                FileManager.copyFile(file, newPath);
                            }


                            // Moving is a copy followed by deleting the source, done only after
                            // the copy call has returned.
                            if (isMove) {
                                if (selectFilePath.isDir()) {
                                    FileUtils.deleteDirectory(selectFilePath.getFilePath());
                                } else {

                                    FileUtils.deleteFile(selectFilePath.getFilePath());
                                }
                            }

                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                        if (mView != null) {

                            mView.copyFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null) {
                            mView.dissmiss();
                            mView.showMessage("移动出错");
                        }
                    }

                    @Override
                    public void onComplete() {

                        if (mView != null) {

                            mView.dissmiss();
                        }
                    }
                });

    }

    private void init() {

        String path = currentDir;
        if (path == null || path.isEmpty()) {

            path = App.getApp().get_unzip_dir();
        }

        List<FileModel> files_current_dir = FileManager.filterFileWith(path, null);
        // Sorting comes before filtering, so the kept folders stay in the comparator's order.
        Collections.sort(files_current_dir, new FileSortHelper().getComparator());

        List<FileModel> currentDirFiles = new ArrayList<>();
        for (FileModel file : files_current_dir) {
            // Only folders are listed, since the list is for picking a destination.
            if (file.isDir()) {

                //过滤掉选择
                if (isContainForSelect(file)) continue;
                currentDirFiles.add(file);
            }
        }

        if (mView != null) {

            mView.showFileInfo(currentDirFiles);
        }
    }

    /**
     * Matches only selected folders, by exact path string, so a selected folder cannot be picked
     * as the destination of its own copy.
     */
    private boolean isContainForSelect(FileModel file) {

        for (FileModel selectFilePath : selectFiles) {

            if (selectFilePath.isDir()) {

                if (file.filePath.equals(selectFilePath.filePath)) {

                    return true;
                }
            }
        }
        return false;
    }
}
