/*
 * Shows a single-column list of a storage folder and lets the user go into folders, go up a level,
 * and, in edit mode, select entries to create a folder, delete, compress into a zip, or move them.
 * The activity only renders the screen and collects input. Every filesystem action goes to
 * LocalFileActivityPresenter, which is created in initView and attached with takeView. The
 * presenter answers through showFileDir, showFileInfo, operatorFinish and openZipFile. Selection
 * state lives in FileItemAdapter, and getSelectFileOrDir reads it back for the activity's dialogs.
 * onDestroy detaches the presenter, so late background results no longer reach the view.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.viterbibi.module_common.BaseActivity;
import com.viterbibi.module_common.dialog.CommonTipsDialog;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.FileDirSelectActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFileListActivity;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;
import com.lorvovio.zipone.util.FileManager;

import java.io.Serializable;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class LocalFileActivity extends BaseActivity implements LocalFileActivityContract.View {

    private String TAG = LocalFileActivity.class.getSimpleName();

    @BindView(R.id.layout_local_info)
    ConstraintLayout local_info;

    @BindView(R.id.bt_edit)
    Button bt_edit;

    @BindView(R.id.tv_rootdir)
    TextView tv_rootdir;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.layout_bottom_tool)
    LinearLayout bottom_tools;

    @BindView(R.id.tv_select)
    TextView layout_select;

    /**
     * Edit-mode flag. It drives the adapter's checkboxes, the button label and the bottom toolbar
     * together, and operatorFinish resets it to false.
     */
    private boolean isEdit = false;

    private FileItemAdapter fileAdapter;

    /**
     * Assigned in initView. onDestroy, the adapter listener and the dialog actions all dereference
     * it, so initView must run before any of them.
     */
    private LocalFileActivityContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs. The translucent status bar is applied after the layout is set.
        this.showStatusBarColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_file);
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        // Built before the adapter because the item listener and the takeView call below both use
        // it.
        presenter = new LocalFileActivityPresenter(this);
        fileAdapter = new FileItemAdapter(this, new FileItemAdapter.FileItemAdapterListener() {
            @Override
            public void onClickItem(int position, FileModel obj) {
                Log.d(TAG, "onClickItem isDir:" + obj.isDir);
                // Tapping a folder first clears the adapter's select-all state, so the next
                // listing does not start with the old select-all flag. Tapping a file goes to
                // preview, which opens zip or rar archives and reports other files as unsupported.
                if (obj.isDir) {
                    fileAdapter.resetSelectAllStatus();
                    presenter.openDir(obj.filePath);
                } else {
                    presenter.previewFileInfo(obj);
                }
            }

            @Override
            public void onMoreClick(int position, FileModel obj) {

            }
        });
        fileAdapter.setHiddeMoreItem(true);
        rv_content.setAdapter(fileAdapter);
        // A span count of 1 makes the grid lay out as a plain single-column list.
        rv_content.setLayoutManager(new GridLayoutManager(this, 1));
        // The override never touches outRect, so RecyclerView's zeroed rect is kept and items get
        // no extra spacing.
        rv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }
        });

        // Attaching the view makes the presenter list the storage root straight away. The extras
        // are passed along, but the presenter's takeView does not read them.
        presenter.takeView(this, getIntent().getExtras());
    }

    @OnClick({R.id.layout_local_info, R.id.bt_edit, R.id.ig_back,
            R.id.layout_create, R.id.layout_move, R.id.layout_delete, R.id.layout_compress, R.id.layout_select})
    public void onClickView(View view) {
        // One handler serves every id in the @OnClick list. LocalFileActivity_ViewBinding wires
        // each of those views to it.
        switch (view.getId()) {
            // This goes up one level. showFileDir hides this header at the root, so the tap is
            // only reachable inside a subfolder.
            case R.id.layout_local_info:
                if (presenter != null) {
                    presenter.fowardFilePath();
                }
                break;
            case R.id.bt_edit:
                // Flips edit mode and updates the adapter, label and toolbar in one step.
                // operatorFinish repeats the same three updates to leave edit mode.
                isEdit = !isEdit;
                fileAdapter.setEdit(isEdit);
                bt_edit.setText(isEdit ? "完成" : "编辑");
                bottom_tools.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                break;
            case R.id.ig_back:
                onBackPressed();
                break;
            case R.id.layout_select:
                fileAdapter.setSelectAll();
                break;
            case R.id.layout_create:
                createFileDir();
                break;
            case R.id.layout_delete:
                deleteFileDir();
                break;
            case R.id.layout_compress:
                compressFileOrDir();
                break;
            // Move is handed to FileDirSelectActivity, with the selection put into the intent and
            // the isMove flag set. The list is cast to Serializable, so the adapter must return a
            // serializable List, or the cast throws at runtime.
            case R.id.layout_move:
                List<FileModel> selects = getSelectFileOrDir();
                if (selects.size() <= 0) {
                    showMessage("没有选择任何文件");
                } else {
                    Intent intent = new Intent(this, FileDirSelectActivity.class);
                    intent.putExtra(FileDirSelectActivity.selectFilesKey, (Serializable) selects);
                    intent.putExtra(FileDirSelectActivity.isMove, true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * An empty selection shows a message instead of the dialog. The presenter deletes only after
     * the confirm button is pressed.
     */
    private void deleteFileDir() {
        List<FileModel> selects = getSelectFileOrDir();
        if (selects.size() > 0) {
            CommonTipsDialog dialog = new CommonTipsDialog(this, "是否删除当前所选文件", "取消", "确定");
            dialog.setListener(new CommonTipsDialog.CommonTipsDialogListener() {
                @Override
                public void onYes() {
                    presenter.deleteFileDir(selects);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else {
            showMessage("没有选择任何文件");
        }
    }

    /**
     * Asks for an archive name and appends .zip, so the input "photos" becomes "photos.zip". An
     * empty name shows a toast and keeps the dialog open, because dismiss is only called on valid
     * input. Back and outside taps are disabled, so only the two buttons close the dialog.
     */
    private void compressFileOrDir() {
        Log.d(TAG, "compressFileOrDir");
        List<FileModel> selects = getSelectFileOrDir();
        if (selects.size() > 0) {
            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
            builder.setTitle("提示").setPlaceholder("在此输入您的文件名")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            presenter.compressFile(selects, text.toString() + ".zip");
                        } else {
                            Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                        }
                    }).setCancelable(false).setCanceledOnTouchOutside(false).show();
        } else {
            showMessage("没有选择任何文件");
        }
    }

    /**
     * Same dialog pattern as compressFileOrDir, but the raw name goes to the presenter. The
     * presenter creates the folder inside the current directory and then opens it.
     */
    private void createFileDir() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示").setPlaceholder("在此输入您的文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        presenter.createFileDir(text.toString());
                        dialog.dismiss();
                    } else {
                        Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * At the root the go-up header is hidden. The path text is updated in both cases.
     */
    @Override
    public void showFileDir(String rootdir, boolean isRootDir) {
        if (isRootDir) {
            local_info.setVisibility(View.GONE);
        } else {
            local_info.setVisibility(View.VISIBLE);
        }
        this.tv_rootdir.setText(rootdir);
    }

    @Override
    public void showFileInfo(List<FileModel> fileInfos) {
        fileAdapter.setData(fileInfos);
        Log.d(TAG, "showFileInfo size:" + fileInfos.size());
    }

    /**
     * The presenter checks this before each listing. A false result is only logged there, and the
     * listing still runs.
     */
    @Override
    public boolean checkPermission() {
        return FileManager.getInstance().isStoragePermissionGranted(this);
    }

    /**
     * The presenter calls this after going up, creating a folder or deleting, to leave edit mode
     * and clear select-all.
     */
    @Override
    public void operatorFinish() {
        isEdit = false;
        fileAdapter.setEdit(isEdit);
        fileAdapter.resetSelectAllStatus();
        bt_edit.setText(isEdit ? "完成" : "编辑");
        bottom_tools.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * The whole FileModel goes in as the "fileModel" extra. putExtra only accepts it because
     * FileModel is Parcelable or Serializable.
     */
    @Override
    public void openZipFile(FileModel obj) {
        Intent intent = new Intent(this, ZipRarFileListActivity.class);
        intent.putExtra("fileModel", obj);
        startActivity(intent);
    }

    /**
     * Returns the adapter's current selection. Move, delete and compress read it here, and the
     * View contract exposes it as well.
     */
    @Override
    public List<FileModel> getSelectFileOrDir() {
        return fileAdapter.getSelectFile();
    }
}
