/*
 * Drives a screen that browses a zip or rar archive as folders and extracts chosen entries. init
 * reads the archive's whole flat entry list on an io thread and keeps it in zipOrRarFileModelList.
 * Every later folder view is a filter of that list by layeredShowByPath, keyed by strCurrectPath
 * and the depth counter splitIndex, which openFileToPreview raises and goBack lowers. takeView
 * must come first, since it sets the archive path and the view that the other methods read.
 * Results reach the view on the main thread, and each callback checks mView for null because
 * dropView clears it while work may still be running.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorvovio.zipone.App;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.manager.UnRarManager;
import com.lorvovio.zipone.manager.UnZipManager;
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
import java.util.ArrayList;
import java.util.List;

public class ZipRarFilePreviewActivityPresenter extends ZipRarFilePreviewActivityContract.Presenter {

    /**
     * Log tag; it takes the activity's simple name, not the presenter's.
     */
    private String TAG = ZipRarFilePreviewActivity.class.getSimpleName();
    private ZipRarFilePreviewActivityContract.View mView;
    //Zip或者RAR文件路径
    private String zipRarFilePath;
    /**
     * Folder being shown. At the archive root it equals zipRarFilePath; inside, it is an entry
     * path such as "a/b". decompressionFiles compares it with zipRarFilePath to tell the root
     * apart.
     */
    private String strCurrectPath;
    /**
     * Depth counter kept in step with strCurrectPath: 1 before loading, 2 at the root after init,
     * and one more for each folder opened. layeredShowByPath uses it as the bound on path
     * segments, and goBack reads it to choose between parent folder, root and finish.
     */
    private int splitIndex = 1;


    /**
     * Every entry of the archive in one flat list, filled once by init and filtered again on each
     * navigation. layeredShowByPath renames the entries it returns, so names in this list change
     * as folders are shown.
     */
    private List<FileModel> zipOrRarFileModelList = new ArrayList<>();

    public ZipRarFilePreviewActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(ZipRarFilePreviewActivityContract.View view, Bundle bundle) {
        this.mView = view;

        // Without a bundle the path stays unset and init returns at once, so nothing loads.
        if (bundle != null) {
            this.zipRarFilePath = bundle.getString("zipRarFilePath");

            if (mView != null) {
                String strName = FileUtils.getFileNameWithOutSuffix(zipRarFilePath);
                mView.showTitle(strName);
            }
            // Starting at the archive's own path marks the root for decompressionFiles and goBack.
            strCurrectPath = zipRarFilePath;
        }
        init();
    }

    private void init() {
        if (zipRarFilePath == null) {
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }

        File zipRarFile = new File(zipRarFilePath);

        //获得zip或者RAR文件的解压信息
        Observable.just(1)
                .map(new Function<Integer, List<FileModel>>() {
                    @Override
                    public List<FileModel> apply(Integer integer) throws Exception {
                        // The suffix match is case-sensitive: only names ending in lower-case
                        // ".rar" use the rar reader, and all others are read as zip.
                        if (zipRarFile.getName().endsWith(".rar")) {
                            zipOrRarFileModelList = UnRarManager.getInstance().getRarFileAllList(zipRarFile);
                        } else {
                            zipOrRarFileModelList = UnZipManager.getInstance().getZipFileAllList(zipRarFile);
                        }
                        // Runs on the io thread after the list is read, moving the depth from 1 to
                        // 2 for the root view. If reading throws, it stays 1 and onError only
                        // hides the loading view.
                        splitIndex++;

                        // An empty inner path selects the top-level entries, those with no "/" in
                        // their path.
                        return layeredShowByPath(zipOrRarFileModelList, "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<FileModel> fileModels) {
                        if (mView != null) {
                            mView.dissmiss();
                            mView.showFileInfo(fileModels);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mView != null) {
                            mView.dissmiss();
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

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public boolean checkNeedPassword() {
        // Reads the path set by takeView and picks the checker by the same ".rar" suffix test as
        // init.
        File file = new File(zipRarFilePath);
        if (file.getName().endsWith(".rar")) {
            return UnRarManager.getInstance().checkRarFileHasPassword(new File(zipRarFilePath));
        } else {
            return UnZipManager.getInstance().checkZipFileHasPassword(zipRarFilePath);
        }
    }

    /**
     * Extracts the selected entries off the main thread into a folder under the app temp dir, then
     * copies that folder into the app unzip dir. The folder is named after the archive without its
     * suffix at the root, or by FileUtils.getFileDirName of the current inner path. pwd goes to
     * every extraction; openFileToPreview passes "" when there is no password.
     */
    @Override
    public void decompressionFiles(final List<FileModel> list, final String pwd) {
        if (mView != null) {
            mView.showLoading();
        }

        Observable.just(1)
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        File file = new File(zipRarFilePath);
                        String innerFolder;
                        if (zipRarFilePath.equals(strCurrectPath)) {
                            innerFolder = FileUtils.getFileNameWithOutSuffix(strCurrectPath);
                        } else {
                            innerFolder = FileUtils.getFileDirName(strCurrectPath);
                        }


                        String tempFolder = FileUtils.createDirWithoutExist(App.getApp().get_temp_dir(), innerFolder, 0);
                        // A null or empty folder path stops the work before any extraction, and
                        // onNext reports failure.
                        if (tempFolder == null || tempFolder.isEmpty()) {
                            return false;
                        }

                        // The first entry whose extraction throws ends the loop with false. Later
                        // entries are then not extracted and nothing is copied to the unzip dir,
                        // while entries already written stay in the temp folder.
                        for (FileModel model : list) {

                            String filePath = model.filePath;

                            try {
                                if (file.getName().endsWith(".rar")) {
                                    // Rar folders and files use separate calls. Zip uses one call
                                    // for both and tells them apart by the trailing slash.
                                    if (model.isDir()) {
                                        UnRarManager.getInstance().unRarSingleDirFile(new File(zipRarFilePath), tempFolder, filePath, pwd);
                                    } else {
                                        UnRarManager.getInstance().unRarFileSingle(new File(zipRarFilePath), tempFolder, filePath, pwd);
                                    }
                                } else {
                                    // Example: a folder entry "docs" becomes "docs/"; one already
                                    // ending in "/" is left as is.
                                    if (model.isDir() && !filePath.endsWith("/")) {
                                        filePath = filePath + '/';
                                    }
                                    UnZipManager.getInstance().unZipFileSingle(zipRarFilePath, tempFolder, filePath, pwd);
                                }
                            } catch (Exception e) {
                                return false;
                            }

                        }
                        // Reached only when every selected entry was extracted without an
                        // exception.
                        String outTempFolder = FileUtils.createDirWithoutExist(App.getApp().get_unzip_dir(), innerFolder, 0);
                        FileManager.getInstance().copyFolder(tempFolder, outTempFolder);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // Both outcomes end with decompressionFileEnd. The loading view is hidden
                        // in onComplete, which follows this onNext.
                        if (aBoolean) {
                            if (mView != null) {
                                mView.showMessage("解压完成");
                                mView.decompressionFileEnd();
                            }
                        } else {
                            if (mView != null) {
                                mView.showMessage("解压失败");
                                mView.decompressionFileEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mView != null) {
                            mView.dissmiss();
                            mView.showMessage("解压失败");
                            mView.decompressionFileEnd();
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


    /**
     * 分层显示数据
     *
     * @param zipRarFileList      数据集
     * @param zipRarFileInnerPath zipRarFileList Zip或者RAR未值文件路径
     * @return 返回分层数据, 一层级 文件路径是 ？/xx 这种的  二层级 数据是 ？/xx/xa 这种的 N层的可以以依次类推
     */
    private List<FileModel> layeredShowByPath(final List<FileModel> zipRarFileList, final String zipRarFileInnerPath) {
        List<FileModel> layeredZipRarFileList = new ArrayList<>();

        // Null or empty input gives an empty list, not null.
        if (zipRarFileList == null || zipRarFileList.size() <= 0) {
            return layeredZipRarFileList;
        }

        for (FileModel model : zipRarFileList) {
            // Root view keeps entries whose path holds no "/". Example: "a.txt" and "a" stay,
            // while "a/b.txt" does not.
            if (TextUtils.isEmpty(zipRarFileInnerPath) && !model.getFilePath().contains("/")) {
                layeredZipRarFileList.add(model);
            }

            // Inner view keeps the direct children of the inner path. Example at splitIndex 3 with
            // inner path "a": "a/b.txt" splits into 2 parts and 2 < 3, so it is kept; "a/b/c.txt"
            // gives 3 parts and is dropped. split drops trailing empty strings, so "a/b/" also
            // counts as 2.
            if (!TextUtils.isEmpty(zipRarFileInnerPath) && model.getFilePath().startsWith(zipRarFileInnerPath + "/")) {
                if (model.getFilePath().split("/").length < splitIndex) {
                    // The shown name becomes the last segment of the entry's file name. The change
                    // is made on the model shared with zipOrRarFileModelList.
                    String[] strName = model.getFileName().split("/");
                    String name = strName[strName.length - 1];
                    model.setFileName(name);
                    layeredZipRarFileList.add(model);
                }
            }
        }

        return layeredZipRarFileList;
    }

    @Override
    public void openFileWithPassWord(String filePath, String password) {
        // The entry is extracted with the typed password to the temp folder, as openFileToPreview
        // does for an archive without one; errors are swallowed there too.
        String tempFolder = App.getApp().get_temp_dir() + File.separator;
        try {
            // Testing the whole path gives the same result as the file-name test in init.
            if (!zipRarFilePath.endsWith(".rar")) {
                UnZipManager.getInstance().unZipFileSingle(zipRarFilePath, tempFolder, filePath, password);
            } else {
                UnRarManager.getInstance().unRarFileSingle(new File(zipRarFilePath), tempFolder, filePath, password);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void openFileToPreview(FileModel model) {
        // A folder opens in place: the depth goes up by one and its children are filtered from the
        // cached list, without reading the archive again.
        if (model.isDir()) {
            splitIndex++;
            strCurrectPath = model.getFilePath();
            List<FileModel> list = layeredShowByPath(zipOrRarFileModelList, strCurrectPath);
            if (mView != null) {
                mView.showFileInfo(list);
                String strName = FileUtils.getFileNameWithOutSuffix(strCurrectPath);
                mView.showTitle(strName);
            }
        } else {
            // Files are extracted straight into the temp dir root, not into the per-archive
            // subfolder used by decompressionFiles.
            String tempFolder = App.getApp().get_temp_dir() + File.separator;

            String outPath = "";
            // Same suffix rule as init: ".rar" takes the rar branch, every other name the zip one.
            if (!zipRarFilePath.endsWith(".rar")) {
                // When a password is needed, the view only gets the entry path and nothing is
                // extracted here. Otherwise the entry is extracted with an empty password.
                boolean needPassword = UnZipManager.getInstance().checkZipFileHasPassword(zipRarFilePath);
                try {
                    if (needPassword) {
                        if (mView != null) {
                            mView.openFileWithPassWord(model.getFilePath());
                        }
                    } else {
                        outPath = UnZipManager.getInstance().unZipFileSingle(zipRarFilePath, tempFolder, model.getFilePath(), "");
                    }
                } catch (Exception e) {

                }

            } else {
                boolean needPassword = UnRarManager.getInstance().checkRarFileHasPassword(new File(zipRarFilePath));
                if (needPassword) {
                    if (mView != null) {
                        mView.openFileWithPassWord(model.getFilePath());
                    }
                } else {
                    // Rar entries without a password go through openFileWithPassWord with an empty
                    // password, so outPath stays empty and the log shows an empty path.
                    openFileWithPassWord(model.getFilePath(), "");
                }
            }
            Log.d(TAG, "openFileToPreview outPath:" + outPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void goBack() {
        // Example: at "a/b" (splitIndex 4) a back step gives 3, cuts the path to "a" and lists its
        // children. From "a" (3) it gives 2 and shows the root. From the root (2) it gives 1 and
        // the view is asked to finish.
        splitIndex--;
        Log.d(TAG, "splitIndex:" + splitIndex+"strCurrentPath:"+strCurrectPath);
        if (splitIndex > 2) {
            // Dropping the text from the last "/" on yields the parent folder path.
            strCurrectPath = strCurrectPath.substring(0, strCurrectPath.lastIndexOf("/"));
            List<FileModel> list = layeredShowByPath(zipOrRarFileModelList,strCurrectPath);
            if (mView != null) {
                mView.showFileInfo(list);
                mView.showTitle(FileUtils.getFileNameWithOutSuffix(strCurrectPath));
            }
        } else if (splitIndex == 2) {
            // Back at the root, the current path is reset to the archive path, so
            // decompressionFiles again names its folder after the archive.
            strCurrectPath = zipRarFilePath;
            List<FileModel> list = layeredShowByPath(zipOrRarFileModelList,  "");
            if (mView != null) {
                mView.showFileInfo(list);
                mView.showTitle(FileUtils.getFileNameWithOutSuffix(strCurrectPath));
            }
        } else {
            if (mView != null) {
                mView.isFinish();
            }
        }
    }
}
