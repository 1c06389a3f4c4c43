/*
 * Presenter for the mine tab that measures and empties the app's temp directory. takeView stores
 * the view and reports the directory size at once; clearCacheFileSize deletes each entry
 * FileManager.filterFileWith lists there on an io thread, then returns to the main thread to hide
 * the loading dialog and show 0KB. Each view call is skipped when no view is attached.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvovio.zipone.App;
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

public class MineFragmentPresenter extends MineFragmentContract.Presenter {
    private static String TAG = MineFragmentPresenter.class.getSimpleName();
    private boolean isLoading = false;
    private MineFragmentContract.View mView;


    public MineFragmentPresenter(Context context) {
        super(context);
    }


    @Override
    void clearCacheFileSize(){
        if(mView!=null){
            mView.showLoading("正在清理");
        }

        // Observable.just(1) emits exactly one item, so the deletion in doOnNext runs once, on the
        // io scheduler chosen by subscribeOn; observeOn moves the callbacks back to the main
        // thread where the view can be touched.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Throwable {
                        // Each listed entry is removed by its filePath; a throw here skips onNext
                        // and goes straight to onError.
                        for( FileModel toDeleteModel : FileManager.filterFileWith(App.getApp().get_temp_dir(),null)){
                            FileUtils.deleteFileDir(toDeleteModel.filePath);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Reached only after all deletions finished; the label is set to 0KB rather than
                // re-measured.
                if(mView!=null){
                    mView.dissmiss();
                    mView.showCacheFileSize("0KB");
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView!=null){
                    mView.dissmiss();
                }

            }

            @Override
            public void onComplete() {
                if(mView!=null){
                    mView.dissmiss();
                }

            }
        });

    }


    @Override
    public void takeView(MineFragmentContract.View view, Bundle data) {
        mView = view;
        loadDataFromDB();
        getCacheFileSize();
    }

    /**
     * Runs on the caller's thread, which from takeView is the fragment's initView; the size is
     * measured even with no view attached, but only formatted and shown when one is.
     */
    void getCacheFileSize(){
        long fileSize = FileManager.getFileSize(new File(App.getApp().get_temp_dir()));
        if(mView!=null){
            String fileSizeStringInfo = FileManager.getFileSizeStringInfo(fileSize);

            mView.showCacheFileSize(fileSizeStringInfo);
        }
    }

    @Override
    public void dropView() {

    }




    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {
        loadDataFromDB();
    }

    private void loadDataFromDB() {
        if (isLoading) {
            return;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
