/*
 * Lists the files in a stored unzip directory and creates new folders under the app's unzip
 * directory, reporting each result to the attached view. resumeView reads the directory path from
 * MMKV, then lists and sorts its files on an IO thread and delivers the list on the main thread.
 * createFileDir runs synchronously and answers with a message and, on success, a FileModel for the
 * new folder. takeView must come before resumeView for results to reach the screen, and dropView
 * nulls the view so late results are dropped.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.viterbibi.module_common.BaseView;
import com.viterbibi.module_common.utils.MmkvUtils;
import com.lorvovio.zipone.App;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class SecondFragmentPresenter extends SecondFragmentContract.Presenter {

    public SecondFragmentPresenter(Context context) {
        super(context);
    }
    /**
     * Null before takeView and after dropView, so every callback checks it before use.
     */
    private SecondFragmentContract.View mView;
    @Override
    public void takeView(BaseView view, Bundle bundle) {
        super.takeView(view, bundle);
        // The cast requires the attached view to implement SecondFragmentContract.View, otherwise
        // it throws ClassCastException.
        mView = (SecondFragmentContract.View)view;

    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void resumeView() {
        // Reloads the listing on each resume, so folders created or removed elsewhere show up when
        // the screen returns.
        init();
    }

    private void init() {
        // The string resource is the MMKV key under which the directory path is stored.
        String key = context.getResources().getString(R.string.app_unzip_dir_ext);
        String filePath = MmkvUtils.mmkv.decodeString(key);
        // With no stored path, or an empty one, nothing is loaded and the view keeps whatever list
        // it had.
        if (filePath==null || filePath.isEmpty())
                return;
        FileSortHelper sortHelper = new FileSortHelper();
        // just(1) only starts the chain, and the emitted integer is ignored.
        Observable.just(1).map(new Function<Integer, List<FileModel>>() {
            @Override
            public List<FileModel> apply(Integer integer) throws Exception {

                List<FileModel> list = FileManager.filterFileWith(filePath,null);

                // Sorts the list in place with the comparator of the helper created above, which
                // the inner class captures.
                Collections.sort(list,sortHelper.getComparator());
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FileModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<FileModel> fileModels) {
                // The view may have been dropped while the background work ran.
                if (mView != null)
                    mView.showFileInfo(fileModels);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void createFileDir(String dirName) {
        // For an unzip directory "/a/unzip" and the name "docs", this gives "/a/unzip/docs".
        String dirPath = App.getApp().get_unzip_dir() + File.separator + dirName;
       // When FileUtils reports that the path exists, only the "folder already exists" message is
       // shown and nothing is created.
       if (FileUtils.isExists(dirPath)){
           if (mView != null)
               mView.showMessage("当前文件夹已存在");
           return;
       }


       // On success, a FileModel is built so the view can add the folder without reloading the
       // listing, but only while a view is attached.
       if(FileUtils.createFileDir(dirPath)) {
           if (mView != null) {
               mView.showMessage("创建成功");
               FileModel fileModel = new FileModel();
               fileModel.setDir(true);
               fileModel.setFilePath(dirPath);
               fileModel.setFileName(dirName);
               // lastModified is in milliseconds and is divided by 1000 to give seconds, so 5000
               // ms is stored as 5.
               fileModel.setModifyDate(new File(dirPath).lastModified() / 1000);
               mView.createDirSuccess(fileModel);
           }
       } else {
           if (mView != null)
               mView.showMessage("创建失败");
       }


    }
}
