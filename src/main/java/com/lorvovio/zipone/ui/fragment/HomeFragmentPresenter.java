/*
 * Holds the file logic behind the home screen. init reads a directory path saved in MMKV under a
 * key taken from a string resource, lists and sorts that directory's files on an IO thread, and
 * hands the list to the view on the main thread. It runs on takeView and on every resumeView. Menu
 * choices arrive as label strings in bottomSheetClickWith, which either asks the view for a dialog
 * or starts extraction directly. Extraction runs in the background, writing into a temporary
 * folder before copying into the unzip folder, while rename and delete run on the calling thread
 * and report back through the view.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.viterbibi.module_common.utils.MmkvUtils;
import com.lorvovio.zipone.App;
import com.lorvovio.zipone.R;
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

import java.io.File;
import java.util.Collections;
import java.util.List;

public class HomeFragmentPresenter extends HomeFragmentContract.Presenter {

    /**
     * Set by takeView. Callbacks from background work check it for null before use.
     */
    private HomeFragmentContract.View mView;
    private String TAG = HomeFragmentPresenter.class.getSimpleName();
    public HomeFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    void bottomSheetClickWith(String itemText, FileModel selectModel) {
        if (itemText.equals("修改名称")) {
            if (mView != null){
                mView.renameFileWithInputDialog(selectModel);
            }
        } else if (itemText.equals("删除文件")) {
            if (mView != null) {
                mView.deleteFileWithConfirmDialog(selectModel);
            }
        } else if (itemText.equals("解压文件")) {
            if (mView != null) {
                boolean needPassWordDecom = false;
                // Only a lowercase .rar suffix takes the RAR path; every other file, whatever its
                // extension, is handled as a zip.
                if (selectModel.filePath.endsWith(".rar")) {
                    needPassWordDecom = UnRarManager.getInstance().checkRarFileHasPassword(new File(selectModel.filePath));
                } else {
                    needPassWordDecom = UnZipManager.getInstance().checkZipFileHasPassword(selectModel.filePath);
                }

                // A protected archive first asks the user for a password through the view. An
                // unprotected one is extracted at once, with an empty password passed on.
                if (needPassWordDecom) {
                    if (mView != null) {
                        mView.decompressionFileWitPassWordDialog(selectModel);
                    }
                } else {
                    decFileWithPassWord(selectModel, "");
                }
            }
        }
    }

    @Override
    void decFileWithPassWord(FileModel fileModel, String pwd) {
        // The archive name without its suffix is the name passed for the output subfolder in both
        // the temp and unzip directories, e.g. photos for /x/photos.zip.
        String fileName = FileUtils.getFileNameWithOutSuffix(fileModel.filePath);
        if (mView != null) mView.showLoading();
        Observable.just(1)
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        String temp_dir = App.getApp().get_temp_dir();
                        String tempDirPath = FileUtils.createDirWithoutExist(temp_dir, fileName, 0);

                        // Only extraction failures are caught and turned into false, which shows
                        // the failure message. An exception from creating folders or copying
                        // reaches onError instead.
                        try {
                            if (fileModel.filePath.endsWith(".rar")) {
                                UnRarManager.getInstance().unRarAllFile(fileModel.filePath, tempDirPath, pwd);
                            } else {
                                UnZipManager.getInstance().unZipAllFile(fileModel.filePath, tempDirPath, pwd);
                            }
                        } catch (Exception exception) {

                            Log.d(TAG, " decom file failed error:" + exception.getMessage());
                            return false;
                        }

                        String zipDir = App.getApp().get_unzip_dir();
                        String unzipDirPath = FileUtils.createDirWithoutExist(zipDir, fileName, 0);
                        // The copy runs only after extraction returned without error, so a failed
                        // extraction puts nothing into the unzip folder.
                        FileManager.getInstance().copyFolder(tempDirPath, unzipDirPath);
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A false result still ends in onComplete, which closes the loading indicator
                    // shown before subscribing.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (mView != null) mView.showMessage("解压完成");
                        } else {
                            if (mView != null) mView.showMessage("解压失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An uncaught exception ends the stream here instead of in onComplete, so
                        // the indicator is closed here too.
                        if (mView != null) {
                            mView.dissmiss();
                            mView.showMessage("解压失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) mView.dissmiss();
                    }
                });
    }

    @Override
    void renameFileName(FileModel fileModel, String filename) {
        // Runs on the caller's thread. The new name keeps the old suffix: renaming /d/a.zip to
        // report gives /d/report.zip.
        File file = new File(fileModel.filePath);
        String suffix = FileUtils.getFileSuffix(fileModel.filePath);
        String newName = filename + "." + suffix;
        String parentDir = FileUtils.getFileParentDir(fileModel.filePath);
        String newFilePath = parentDir + File.separator + newName;
        File newFile = new File(newFilePath);
        // When the target name already exists, renameTo is not attempted and the user gets a
        // message instead.
        if (newFile.exists()) {
            mView.showMessage("已存在相同名称");
        } else {
            boolean isRenameSuccess = file.renameTo(newFile);
            if (isRenameSuccess) {
                // On success the same FileModel is updated in place, which is why the view only
                // needs to redraw its adapter.
                fileModel.setFileName(newName);
                fileModel.setFilePath(newFilePath);
                mView.renameFileSuccess(fileModel);
            } else {
                mView.showMessage("重命名失败");
            }
        }
    }

    @Override
    void deleteFile(FileModel fileModel) {
        File file = new File(fileModel.filePath);
        // A file that is already gone is still reported and removed from the list; one that stays
        // is reported as an error and stays listed.
        if (file.exists() && !file.delete()) {
            if (mView != null) {
                mView.showMessage("删除出错");
            }
            return;
        }
        if (mView != null) {
            mView.showMessage("删除成功");
            mView.deleteFileFinsh(fileModel);
        }
    }

    @Override
    public void takeView(HomeFragmentContract.View view, Bundle bundle) {
        mView = view;
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resumeView() {
        init();
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void dropView() {

    }

    private void init() {
        // With no saved path, or an empty one, nothing is scanned and the view keeps whatever list
        // it already shows.
        String appZipDirKey = context.getResources().getString(R.string.app_zip_dir_ext);
        String filePath = MmkvUtils.mmkv.decodeString(appZipDirKey);
        if (filePath != null && !filePath.isEmpty()) {
            FileSortHelper sortHelper = new FileSortHelper();
            Observable.just(1)
                    .map(new Function<Integer, List<FileModel>>() {
                        @Override
                        public List<FileModel> apply(Integer integer) throws Exception {
                            // Listing and sorting run on an IO thread. The result arrives on the
                            // main thread, where the view can update its widgets.
                            List<FileModel> fileModelList = FileManager.filterFileWith(filePath, null);
                            Collections.sort(fileModelList, sortHelper.getComparator());
                            return fileModelList;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<FileModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<FileModel> fileModelList) {
                            if (mView != null){
                                mView.showFileInfo(fileModelList);
                            }
                        }

                        // A failed scan is dropped here, leaving the current list on screen.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
