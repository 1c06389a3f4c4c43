/*
 * Loads the videos or pictures for the category named in the launch extras, sorts them, and
 * compresses or deletes whatever selection the view reports. takeView stores the view, reads
 * "type", and starts init, whose RxJava chain builds the list on the io scheduler and delivers it
 * on the main thread. compressFile builds the archive in a temp directory off the main thread,
 * copies it into the zip directory under the user's name, and then removes the temp file;
 * deleteFiles runs synchronously on the caller's thread. Each callback checks mView, which
 * dropView nulls, so results arriving after the screen closes are dropped.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unzip.andy.library.MyZipFile;
import com.lorvovio.zipone.App;
import com.lorvovio.zipone.file_explorer.FileCategoryHelper;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class LocalMeidaFileListActivityPresenter extends LocalMeidaFileListActivityContract.Presenter {
    private LocalMeidaFileListActivityContract.View mView;
    private String TAG=LocalMeidaFileListActivityPresenter.class.getSimpleName();
    /**
     * Stays All when no bundle is given; init then loads nothing, because only Video and Picture
     * map to a query.
     */
    private FileCategoryType type=FileCategoryType.All;
    /**
     * Supplies the comparator used to sort the loaded list in place before it reaches the view.
     */
    private FileSortHelper sortHelper =new FileSortHelper();
    private FileCategoryHelper categoryHelper;

    public LocalMeidaFileListActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(LocalMeidaFileListActivityContract.View view,Bundle bundle) {
        this.mView=view;
        categoryHelper=new FileCategoryHelper(context);
       if (bundle!=null){
           // The launching screen must put a FileCategoryType under the key "type"; the title is
           // set at once, before any file is loaded.
           type= (FileCategoryType) bundle.getSerializable("type");
           if(mView!=null){
               mView.showTitleWithType(type);
           }
       }
        categoryHelper.setCurCategoryType(type);
       init();
    }

    @Override
    public void dropView() {
        mView=null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private void init(){
        FileManager.getInstance().getSDPath();
        // just(1) only triggers the chain and its value is ignored. For a category other than
        // Video or Picture the map returns null, which RxJava rejects, so that run ends in the
        // empty onError rather than in onNext.
        Observable.just(1)
                .map(new Function<Integer, List<FileModel>>() {
                    @Override
                    public List<FileModel> apply(Integer integer) throws Exception {
                        List<FileModel> mSdFileList = null;
                        // 1: 视频, 2: 图片
                        if (type == FileCategoryType.Video) {
                            mSdFileList = FileManager.getInstance().getFilesByType(1);
                        } else if (type == FileCategoryType.Picture) {
                            mSdFileList = FileManager.getInstance().getFilesByType(2);
                        }
                        if (mSdFileList != null) {
                            // The sort happens on the io thread, so the view receives an already
                            // ordered list.
                            Collections.sort(mSdFileList, sortHelper.getComparator());
                        }
                        return mSdFileList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FileModel> fileModels) {
                        if (mView!=null){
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
    void compressFile(List<FileModel> selects,String fileName) {
        // A random UUID names the temp archive, so two compressions never write the same temp
        // file; the user's name is used only for the copy.
        String filePath=App.getApp().get_temp_dir()+File.separator+ FileUtils.getMyUUID()+".zip";
        //创建zip文件
        try {
            // Opening the archive can throw ZipException, which the catch below handles; this
            // happens before showLoading, so there is no loading state to dismiss there.
            MyZipFile zipFileHandler  = new MyZipFile(filePath);

            ArrayList<File> fileSources = new ArrayList<File>();
            for (FileModel fileModel:selects){
                fileSources.add(new File(fileModel.filePath));
            }
            if (mView!=null){
                 // The loading state shown here is dismissed in onNext, onError or onComplete,
                 // whichever runs.
                 mView.showLoading();
            }
            Observable.just(1).doOnNext(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    // The zip is built synchronously on the io thread, so the copy below starts
                    // only after the archive is complete.
                    zipFileHandler.setRunInThread(false); //在当前线程中压缩
                    zipFileHandler.createZipFile(fileSources, new ZipParameters());
                    //将文件copy到指定的目录中
                    String targetPath=App.getApp().get_zip_dir()+File.separator+fileName;
                    // Copy first, then delete the temp file; if any step throws, the chain goes to
                    // onError, which removes the temp file instead.
                    FileManager.copyFile(new File(filePath),targetPath);
                    //删除temp目录的zip
                    FileUtils.deleteFileDir(filePath);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer integer) {
                    // Reached only after archiving, copying and temp cleanup all succeed;
                    // onComplete then runs as well and calls dissmiss a second time.
                    if (mView!=null){
                        mView.dissmiss();
                        mView.showMessage("压缩完成");
                        mView.compressFinish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The temp archive is dropped, and the failure shown.
                    FileUtils.deleteFileDir(filePath);
                    if (mView!=null){
                        mView.dissmiss();
                        mView.showMessage("压缩文件失败");
                    }
                }

                @Override
                public void onComplete() {
                    // On success this follows onNext; the dissmiss call here also ends the loading
                    // state when no item was emitted.
                    if (mView!=null){
                        mView.dissmiss();
                    }
                }
            });

        } catch (ZipException e) {
            // The error is logged only while a view is attached.
            if (mView!=null){
                Log.d(TAG,"compressFile Failed error:"+e.getMessage());
                mView.showMessage("压缩文件失败");
            }
        }
    }

    @Override
    void deleteFiles() {
        // The view supplies the selection at call time. The message compares counts, so with 3
        // selected and 1 failing to delete, the error text is shown and the 2 deleted models are
        // still removed from the list.
        if (mView!=null){
           List<FileModel> models= mView.getSelectFileOrDir();
            if (models!=null&&models.size()>0){
                List<FileModel> deleted=new ArrayList<>();
                for (FileModel model:models){
                    File file=new File(model.filePath);
                    // A file that is already gone counts as deleted; one that stays stays listed.
                    if (!file.exists()||file.delete()){
                        deleted.add(model);
                    }
                }
                mView.showMessage(deleted.size()==models.size()?"删除成功":"删除出错");
                mView.deleteFinish(deleted);
            }else {
                mView.showMessage("请选择文件");
            }
        }

    }
}
