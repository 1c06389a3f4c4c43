/*
 * Shows a directory's contents as a one-column list. Tapping a folder opens it in place, tapping a
 * file opens it, and each item's menu offers rename, delete, move elsewhere, or move out of its
 * folder. initView creates the adapter and presenter and then hands the intent extras to the
 * presenter. The presenter lists directories off the main thread and reports back through the
 * contract's View methods, which update the title, replace the list, remove one item or finish the
 * activity. onDestroy calls dropView on the presenter, so initView must have run before the
 * activity is destroyed.
 */
package com.lorvovio.zipone.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseActivity;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;
import com.lorvovio.zipone.util.FileOpen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class FileListActivity extends BaseActivity implements FileListActivityContract.View {

    private FileListActivityContract.Presenter presenter;

    /**
     * Tag used only for the debug log in onClickItem.
     */
    private String TAG = FileListActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;


    private FileItemAdapter fileAdapter;
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base activity's own
        // onCreate runs.
        showStatusBarColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        // The @BindView fields stay null until this call, and container must be bound before the
        // banner call on the next line uses it.
        ButterKnife.bind(this);
        VTBEventMgr.getInstance().statEventBanner(this, container);

        VTBEventMgr.getInstance().statEventActivity(this);

        StatusBarCompat.translucentStatusBar(this, true);
    }


    @Override
    protected void onDestroy() {
        // Clears the presenter's view reference so listings or moves that finish after the
        // activity is gone skip the view instead of touching a destroyed screen.
        presenter.dropView();
        super.onDestroy();

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The presenter is created here and not in onCreate, so every other method that uses it
        // depends on initView having run first.
        presenter = new FileListActivityPresenter(this);

        fileAdapter = new FileItemAdapter(this, new FileItemAdapter.FileItemAdapterListener() {
            @Override
            public void onClickItem(int position, FileModel obj) {
                Log.d(TAG, "onClickItem isDir:" + obj.isDir);
                // A folder tap clears the adapter's select-all state before the presenter loads
                // the new folder, so a selection does not carry over into another directory.
                if (obj.isDir) {
                    fileAdapter.resetSelectAllStatus();
                    presenter.openDir(obj.filePath);
                } else {
                    FileOpen.openFile(FileListActivity.this, obj.filePath);
                }
            }

            @Override
            public void onMoreClick(int position, FileModel obj) {
                // These labels are the exact strings that bottomSheetClickWith compares against,
                // so a label changed here must be changed there too.
                String[] items = {"修改名称", "删除文件", "移动到", "移出"};
                // Passes an empty title and turns on drag-to-dismiss and the right-hand mark.
                showSimpleBottomSheetList(obj, "", items, true, true);
            }
        });
        rv_content.setAdapter(fileAdapter);
        // A grid with a span count of 1 lays the items out as a single column.
        rv_content.setLayoutManager(new GridLayoutManager(this, 1));

        rv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            }
        });
        // Called last so the adapter and bound views exist before the presenter sets the title and
        // later delivers the first listing.
        presenter.takeView(this, getIntent().getExtras());
    }

    /**
     * Builds the per-item action sheet, one row per label, and keeps selectModel so the chosen
     * action applies to the item whose menu was opened.
     */
    private void showSimpleBottomSheetList(FileModel selectModel,
                                           CharSequence title, String[] selectItems, boolean allowDragDismiss, boolean withMark) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(FileListActivity.this);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(FileListActivity.this))
                .setTitle(title)
                .setAddCancelBtn(true)
                .setAllowDrag(allowDragDismiss)
                .setNeedRightMark(withMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet is dismissed before the action runs, so any dialog the action
                        // opens is not layered over the sheet.
                        dialog.dismiss();
                        // The tag is matched against the label strings in bottomSheetClickWith.
                        bottomSheetClickWith(tag, selectModel);
                    }
                });
        if (withMark) {
            builder.setCheckedIndex(40);
        }
        for (String selectItem : selectItems) {
            builder.addItem(selectItem);
        }
        builder.build().show();


    }


    /**
     * Dispatches on the menu label text. A tag that matches none of the four labels does nothing.
     */
    void bottomSheetClickWith(String tag, FileModel selectModel) {
        if (tag.equals("修改名称")) {
            renameFileWithInputDialog(selectModel);
        } else if (tag.equals("删除文件")) {
            deleteFileWithConfirmDialog(selectModel);
        }else if(tag.equals("移动到")){
            // FileDirSelectActivity takes a list of files, so the single item is wrapped in an
            // ArrayList, which is Serializable and can go into the intent extra.
            List<FileModel> list=new ArrayList<>();
            list.add(selectModel);
            Intent intent=new Intent(this,FileDirSelectActivity.class);
            intent.putExtra(FileDirSelectActivity.selectFilesKey, (Serializable) list);
            // Marks the selection screen as a move rather than another kind of operation on the
            // files.
            intent.putExtra(FileDirSelectActivity.isMove,true);
            startActivity(intent);
        }else if(tag.equals("移出")){
            // Moves the item out of its folder without asking for a destination. The adapter drops
            // the item once the presenter calls moveFinish.
            presenter.moveFileDoPrefixDir(selectModel);
        }


    }

    /**
     * Only the confirm action deletes. The item leaves the list when the presenter reports back
     * through deleteFileFinsh.
     */
    public void deleteFileWithConfirmDialog(FileModel selectModel) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("是否删除当前选择文件")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        presenter.deleteFile(selectModel);
                    }
                })
                .show();
    }

    /**
     * The dialog cannot be closed by back or an outside tap, so it ends only through one of its
     * two actions.
     */
    public void renameFileWithInputDialog(FileModel selectModel) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);

        // 创建 EditTextDialog
        builder.setTitle("提示")
                .setPlaceholder("请输入新文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    // An empty entry leaves the dialog open and shows a toast, so the presenter
                    // never receives an empty name.
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.renameFileName(selectModel,text.toString());
                    } else {
                        Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        if (view.getId() == R.id.iv_back) {
            // The presenter decides whether to climb one directory up or finish the screen.
            presenter.goBack();
        }
    }

    @Override
    public void isFinish() {
        finish();
    }

    @Override
    public void showTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void showFileInfo(List<FileModel> files) {
        fileAdapter.setData(files);
    }

    @Override
    public void moveFinish(FileModel file) {
        // Removes just the moved item and does not reload the directory.
        fileAdapter.deleteItem(file);
    }

    @Override
    public void renameFileSuccess(FileModel fileModel) {
        // Redraws the adapter's current data rather than re-listing the directory.
        fileAdapter.refreshData();
    }

    @Override
    public void deleteFileFinsh(FileModel file) {
        fileAdapter.deleteItem(file);
    }
}
