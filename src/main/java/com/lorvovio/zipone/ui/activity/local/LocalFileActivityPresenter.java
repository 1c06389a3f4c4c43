/*
 * Holds the browsing state for the local file screen, performs its file operations and reports
 * results to the attached view. takeView stores the view and runs init, which takes the external
 * storage path as both rootDir and currentFilePath and lists it. Every navigation goes through
 * openLocalFileDir, which lists and sorts a folder on an IO thread, then shows it on the main
 * thread and records it as currentFilePath. Compression builds a zip under a random name in the
 * app's temp directory on an IO thread. It then copies the archive into the app's zip directory
 * under the user's name and deletes the temp file.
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
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class LocalFileActivityPresenter extends LocalFileActivityContract.Presenter {

    private String TAG = LocalFileActivityPresenter.class.getSimpleName();
    private LocalFileActivityContract.View mView;
    /**
     * Set once in init. Root status is decided by comparing a path with this value.
     */
    private String rootDir = "";
    /**
     * Stays null until init finds writable storage. After that it changes only when a listing is
     * delivered.
     */
    private String currentFilePath = null;
    /**
     * Sent with every listing to decide whether the go-up header shows. openDir and fowardFilePath
     * set it before listing.
     */
    private boolean isRootDir = true;
    private FileSortHelper sortHelper = new FileSortHelper();

    /**
     * Non-null while a compression is running. compressFile ignores new requests while it is set,
     * and onComplete or onError clear it.
     */
    private MyZipFile zipFileHandler;

    /**
     * Path of the temp archive for the current run. It is set to an empty string after a
     * successful copy.
     */
    private String zipFilePath;

    public LocalFileActivityPresenter(Context context) {
        super(context);
    }

    @Override
    boolean isRootDir() {
        return isRootDir;
    }

    @Override
    void openDir(String filePath) {
        // The flag is set before the listing starts, so it is already correct when onNext passes
        // it to showFileDir.
        if (filePath.equals(rootDir)) {
            this.isRootDir = true;
        } else {
            this.isRootDir = false;
        }
        openLocalFileDir(filePath);
    }

    @Override
    public void previewFileInfo(FileModel fileModel) {
        if (mView == null) {
            return;
        }

        // A file with no extension is rejected before the category lookup.
        if (fileModel.suffix == null || fileModel.suffix.length() <= 0) {
            mView.showMessage("暂不支持当前文件格式");
            return;
        }

        FileCategoryType type = FileCategoryHelper.getFileCategoryType(fileModel.suffix);
        switch (type) {
            // TXT, Doc, Picture, Music and Video files are accepted silently: no message is shown
            // and nothing opens.
            case TXT:
                break;
            case Doc:
                break;
            case Picture:
                break;
            case Music:
                break;
            case Video:
                break;
            case Zip:
                //显示压缩包的列表信息，打开相应的文件
                openZipFile(fileModel);
                break;
            default:
                mView.showMessage("暂不支持当前文件格式");
                break;
        }
    }

    private void openZipFile(FileModel obj) {
        // The Zip category alone is not enough. Only the exact lowercase suffixes "zip" and "rar"
        // open the archive screen, so "ZIP" is rejected.
        if (!"zip".equals(obj.suffix) && !"rar".equals(obj.suffix)) {
            mView.showMessage("暂不支持当前文件格式");
        } else {
            mView.openZipFile(obj);
        }
    }

    @Override
    void fowardFilePath() {
        // At the root there is nothing above, so the call does nothing. Otherwise the parent
        // folder is listed: root/a/b goes to root/a.
        if (currentFilePath.equals(rootDir)) {
            return;
        } else {
            File file = new File(currentFilePath);
            String foward = file.getParent();
            // This only ever raises the flag. Any deeper folder already had it cleared by openDir.
            if (foward.equals(rootDir)) {
                isRootDir = true;
            }
            openLocalFileDir(foward);
            if (mView != null) {
                // Runs immediately, before the background listing of the parent folder arrives.
                mView.operatorFinish();
            }
        }
    }

    @Override
    void createFileDir(String dir) {
        // The new folder sits inside the folder currently shown: the name "docs" in root/a gives
        // root/a/docs.
        String createDir = currentFilePath + File.separator + dir;
        // An existing file or folder with that name is reported and left as it is.
        if (new File(createDir).exists()) {
            if (mView != null) {
                mView.showMessage("文件夹已存在");
            }
        } else {
            if (FileUtils.createFileDir(createDir)) {
                // On success the view moves into the new, empty folder.
                openDir(createDir);
                mView.operatorFinish();
            } else {
                mView.showMessage("创建文件夹失败");
            }
        }
    }

    @Override
    boolean deleteFileDir(List<FileModel> selects) {
        // Each entry is deleted by its path. The method returns true whatever the individual
        // deletes did.
        for (FileModel select : selects) {
            FileUtils.deleteFileDir(select.filePath);
        }
        if (mView != null) {
            mView.operatorFinish();
        }
        // Listing the same folder again refreshes the view after the deletion.
        openLocalFileDir(currentFilePath);

        return true;
    }

    @Override
    void compressFile(List<FileModel> selects, String zipFileName) {
        // A request made while another compression is running is dropped without any message.
        if (zipFileHandler == null) {
            // Each run writes to a fresh UUID-based name in the temp directory. The user's
            // zipFileName is used only for the final copy.
            zipFilePath = App.getApp().get_temp_dir() + File.separator + FileUtils.getMyUUID() + ".zip";
            try {
                zipFileHandler = new MyZipFile(zipFilePath);

                if (mView != null) {
                    mView.showLoading();
                }

                boolean isdir = false;
                for (FileModel select : selects) {
                    if (select.isDir) {
                        isdir = true;
                        break;
                    }
                }

                Observable.just(1).map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        zipFileHandler.setRunInThread(false);
                        try {
                            for (FileModel select : selects) {
                                File fileOrDir = new File(select.filePath);
                                // Folders and single files need different calls. Each one gets
                                // default ZipParameters.
                                if (fileOrDir.isDirectory()) {
                                    zipFileHandler.addFolder(fileOrDir, new ZipParameters());
                                } else {
                                    zipFileHandler.addFile(fileOrDir, new ZipParameters());
                                }
                            }
                        } catch (ZipException e) {
                            Log.d(TAG, "compressFile faild error:" + e.getMessage());
                            // On a ZipException the temp archive is deleted, not copied.
                            FileUtils.deleteFileDir(zipFilePath);
                            return false;
                        }
                        // Final path is the app's zip directory plus the user's name, for example
                        // zipdir/photos.zip.
                        String file_path = App.getApp().get_zip_dir() + File.separator + zipFileName;
                        FileManager.copyFile(new File(zipFilePath), file_path);
                        FileUtils.deleteFileDir(zipFilePath);
                        zipFilePath = "";
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Boolean aBoolean) {
                                if (mView != null) {
                                    mView.dissmiss();
                                    mView.showMessage(aBoolean ? "压缩完成" : "压缩文件失败");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Clearing the handler here, as onComplete also does, lets
                                // compressFile accept the next request.
                                zipFileHandler = null;
                                FileUtils.deleteFileDir(zipFilePath);
                                if (mView != null) {
                                    mView.dissmiss();
                                    mView.showMessage("压缩文件失败");
                                }
                            }

                            @Override
                            public void onComplete() {
                                zipFileHandler = null;
                                if (mView != null) {
                                    mView.dissmiss();
                                }
                            }
                        });

            } catch (ZipException e) {
                // Reached when constructing the MyZipFile fails. The handler stays null, so
                // another attempt is possible, and no loading indicator has been shown yet.
                if (mView != null) {
                    Log.d(TAG, "compressFile Failed error:" + e.getMessage());
                    mView.showMessage("压缩文件失败");
                }
            }
        }

    }

    @Override
    public void takeView(LocalFileActivityContract.View view, Bundle intentArg) {
        // Stores the view, then init lists the storage root.
        mView = view;
        init();
    }

    @Override
    public void dropView() {
        // Once mView is null, pending listing and compression callbacks skip every view update.
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    private void init() {
        FileManager fileManager = FileManager.getInstance();
        // Without writable external storage, rootDir stays empty and currentFilePath stays null,
        // and no listing is made.
        if (fileManager.isExternalStorageWritable()) {
            this.rootDir = fileManager.getSDPath();
            this.currentFilePath = rootDir;
            openLocalFileDir(rootDir);
        } else {
            if (mView != null) {
                mView.showMessage("您没有设置访问存储权限");
            }
        }
    }

    private void openLocalFileDir(String filePath) {
        // Null or empty paths are ignored, so a call before init has set currentFilePath does
        // nothing.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        // A missing permission is only logged, and the listing still goes ahead.
        if (mView != null && !mView.checkPermission()) {
            Log.d(TAG, "openLocalFileDir not permission");
        }

        Observable.just(1)
                .map(new Function<Integer, List<FileModel>>() {
                    @Override
                    public List<FileModel> apply(Integer integer) throws Exception {
                        // Listing and sorting both run on the IO scheduler. Only the finished list
                        // is passed to the main thread.
                        List<FileModel> list = FileManager.filterFileWith(filePath, null);
                        Collections.sort(list, sortHelper.getComparator());
                        return list;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<FileModel> fileModels) {
                        // currentFilePath changes only when a view is attached and the listing
                        // succeeded. If the listing fails, the previous folder stays current.
                        if (mView != null) {
                            mView.showFileDir(filePath, isRootDir);
                            mView.showFileInfo(fileModels);
                            currentFilePath = filePath;
                        }
                    }

                    // An error leaves both the view and currentFilePath unchanged.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
