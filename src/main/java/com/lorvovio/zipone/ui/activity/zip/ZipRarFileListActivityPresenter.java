/*
 * Loads the device's archive files off the main thread, sorts them and hands them to the attached
 * view, and it also extracts a chosen rar or zip archive. Extraction first unpacks into a folder
 * under the app's temp directory and then copies that folder into the unzip directory. mView is
 * set by takeView and cleared by dropView. Each callback that touches the view checks it first, so
 * nothing reaches a destroyed screen. Loading starts as soon as takeView is called.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvovio.zipone.App;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.manager.UnRarManager;
import com.lorvovio.zipone.manager.UnZipManager;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZipRarFileListActivityPresenter extends ZipRarFileListActivityContract.Presenter{

    private ZipRarFileListActivityContract.View mView;
    private List<FileModel> zipOrRarFileModelList = new ArrayList<>();
    private FileModel fileModel;
    private String currectPath;
    private int splitIndex = 1;

    public ZipRarFileListActivityPresenter(Context context) {
        super(context);
    }
    @Override
    public void takeView(ZipRarFileListActivityContract.View view, Bundle data) {
        this.mView = view;
        init();
    }
    private void init(){
        FileManager.getInstance().getSDPath();
        Observable.just(1).map(new Function<Integer, List<FileModel>>() {
                    @Override
                    public List<FileModel> apply(Integer fileType) throws Exception {
                        // Sorted in place on the io thread only when non-null. RxJava rejects a
                        // null result from map, so a null list ends in the empty onError and the
                        // view is left unchanged.
                        List<FileModel> list = FileManager.getInstance().getFilesByType(4);
                        if (list != null) {
                            Collections.sort(list, new FileSortHelper().getComparator());
                        }
                        return list;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FileModel> fileModels) {
                        if (mView != null){
                            mView.showFileInfo(fileModels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dropView() {
        mView = null;
    }

    /**
     * 输入密码 解压到新的文件中
     */
    @Override
    public void decFileWithPassWord(FileModel fileModel,String pwd) {
        // Both the temporary and the final folder are named from the archive path with its suffix
        // removed.
        String fileName = FileUtils.getFileNameWithOutSuffix(fileModel.filePath);
        if (mView != null){
            // The loading indicator shown here is dismissed in onComplete after a result, or in
            // onError.
            mView.showLoading();
        }
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Throwable {
                // The archive is unpacked into the temp directory first, so a failed extraction
                // returns before the unzip directory folder is even created.
                String upzipPath = FileUtils.createDirWithoutExist(App.getApp().get_temp_dir(),fileName,0);
                try {
                    if (fileModel.filePath.toLowerCase().endsWith(".rar")){ //rar文件
                        UnRarManager.getInstance().unRarAllFile(fileModel.filePath,upzipPath,pwd);
                    }else { //zip文件
                        UnZipManager.getInstance().unZipAllFile(fileModel.filePath,upzipPath,pwd);
                    }
                }catch (Exception e){
                    // Any exception from the rar or zip manager becomes a false result and the
                    // failure message, rather than going to onError.
                    return false;
                }
                String tempUnzipPath = FileUtils.createDirWithoutExist(App.getApp().get_unzip_dir(),fileName,0);
                // Exceptions from creating the destination folder or from copying are not caught
                // here and go to onError.
                FileManager.getInstance().copyFolder(upzipPath,tempUnzipPath);
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The message appears before onComplete dismisses the loading indicator,
                        // since just(1) emits one value and then completes.
                        if (aBoolean){
                            if (mView != null){
                                mView.showMessage("解压完成");
                            }
                        }else {
                            if (mView != null){
                                mView.showMessage("解压失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so the indicator must also be
                        // dismissed here.
                        if (mView != null){
                            mView.dissmiss();
                            mView.showMessage("解压失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null){
                            mView.dissmiss();
                        }
                    }
                });
    }

    /**
     * Overrides BasePresenter hooks; this presenter does nothing in them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}
