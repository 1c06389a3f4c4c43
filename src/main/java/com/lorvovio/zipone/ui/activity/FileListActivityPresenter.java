/*
 * Browses a directory tree that starts at the "filePath" extra and keeps the folder currently on
 * screen, listing each folder on an IO thread and delivering it sorted to the view on the main
 * thread. takeView must be called first: it stores the view and bundle and runs init, which sets
 * the root and current path and loads the root. openDir and goBack change the current path. goBack
 * finishes the screen once the current path equals the root. The asynchronous callbacks check
 * mView for null, because dropView clears it while work may still be running.
 */
package com.lorvovio.zipone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.viterbibi.module_common.BaseView;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FileListActivityPresenter extends FileListActivityContract.Presenter {
    /**
     * Kept apart from the base presenter and cleared by dropView.
     */
    private FileListActivityContract.View mView;
    private Bundle mData;

    /**
     * Both paths stay "" until init reads the bundle. The root is fixed after that, while
     * strCurrectPath follows navigation.
     */
    private String rootFilePath = "";
    private String strCurrectPath = "";

    /**
     * Supplies the comparator applied to every listing before it reaches the view.
     */
    private FileSortHelper sortHelper = new FileSortHelper();

    public FileListActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(BaseView view, Bundle data) {
        super.takeView(view, data);
        // The cast requires the view passed in to implement this contract's View.
        mView = (FileListActivityContract.View) view;
        mData = data;

        init();

    }

    @Override
    public void dropView() {
        // Pending subscriptions are not disposed, so their work still runs and the null checks
        // drop the results.
        mView = null;
    }

    private void init() {
        // With no bundle both paths remain "", so nothing is listed and no title is shown.
        if (mData != null) {
            // A missing key yields "", and openLocalFileDir then returns without listing.
            String fileDir = mData.getString("filePath", "");
            rootFilePath = fileDir;
            strCurrectPath = fileDir;
            String title = FileUtils.getFileNameWithOutSuffix(rootFilePath);
            mView.showTitle(title);
        }
        openLocalFileDir(rootFilePath);
    }

    @Override
    void openDir(String filePath) {
        // The listing is delivered later on the main thread, so updating strCurrectPath after
        // starting it does not race with the result.
        openLocalFileDir(filePath);
        strCurrectPath = filePath;
        if (mView != null) {
            String title = FileUtils.getFileNameWithOutSuffix(strCurrectPath);
            mView.showTitle(title);
        }
    }

    @Override
    void moveFileDoPrefixDir(FileModel model) {
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Throwable {

                // getFileParentDir is applied twice, first to the item's path and then to its
                // result, and the second result is the folder the item is moved into.
                String folderParentDir= FileUtils.getFileParentDir(model.filePath);
                folderParentDir=FileUtils.getFileParentDir(folderParentDir);

                  File file = new File(model.getFilePath());
                  // The destination path is built from the target folder and the item's name. Both
                  // the copy and the later delete depend on this value.
                  String desFileName = FileUtils.getFileNameWithExist(folderParentDir, file.getName(), model.isDir(), 0);

                  // The move is a copy followed by deleting the source. If the copy throws, the
                  // delete is skipped and onError runs instead.
                  if (model.isDir()) {
                      FileManager.getInstance().copyFolder(model.filePath, desFileName);
                  } else {
                      FileManager.copyFile(file, desFileName);
                  }

                  // The source is deleted only after the copy returned normally.
                  if (model.isDir()) {
                      FileUtils.deleteDirectory(model.getFilePath());
                  } else {
                      FileUtils.deleteFile(model.getFilePath());
                  }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Reached only after the copy and delete finished without throwing. Errors
                        // go to onError, which tells the view, and the item stays listed.
                        if (mView != null) {
                            mView.moveFinish(model);

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mView != null) {
                            // Reported through the base view's message method, and the item stays
                            // in the list.
                            mView.showMessage("移动出错");
                        }
                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    @Override
    public void goBack() {
        // At the starting folder, back leaves the screen instead of climbing above the root.
        if (strCurrectPath.equals(rootFilePath)) {
            if (mView != null) {
                mView.isFinish();
            }
        } else {
            String parentDir = FileUtils.getFileParentDir(strCurrectPath);
            // A null or empty parent means there is nowhere to climb, so the screen finishes.
            if (parentDir != null && parentDir.length() > 0) {
                // Same order as openDir: the listing starts, then the current path and title are
                // updated.
                openLocalFileDir(parentDir);
                strCurrectPath = parentDir;
                if (mView != null) {
                    mView.showTitle(FileUtils.getFileNameWithOutSuffix(strCurrectPath));
                }
            } else {
                if (mView != null) {
                    mView.isFinish();
                }
            }
        }

    }

    private void openLocalFileDir(String filePath) {

        // Guards the "" state left when the bundle is missing or has no "filePath" entry.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        Observable.just(1).map(new Function<Integer, List<FileModel>>() {
            @Override
            public List<FileModel> apply(Integer integer) throws Exception {
                // Passes a null filter to FileManager.filterFileWith, and the result is sorted on
                // this IO thread before the view sees it.
                List<FileModel> fileModels = FileManager.filterFileWith(filePath, null);
                Collections.sort(fileModels, sortHelper.getComparator());
                return fileModels;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileModel>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<FileModel> fileModels) {
                        if (mView != null) {
                            mView.showFileInfo(fileModels);

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });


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


}
