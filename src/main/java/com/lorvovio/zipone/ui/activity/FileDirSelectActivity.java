/*
 * Screen for choosing a destination folder for copying or moving files chosen elsewhere. It shows
 * folders from its presenter in a one-column RecyclerView and lets the user create a new folder.
 * It starts the copy either into a tapped folder or, on confirm, into the presenter's current
 * directory. The presenter reports back through showFileInfo, createDirSuccess and copyFinish, and
 * copyFinish closes the screen.
 */
package com.lorvovio.zipone.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.viterbibi.module_common.BaseActivity;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class FileDirSelectActivity extends BaseActivity implements FileDirSelectActivityContract.View {
    /**
     * Intent extra keys read by the presenter's takeView: the selected FileModel list, the
     * starting directory and the move flag.
     */
    public static String selectFilesKey = "selectFiles";
    public static String targetDirPath = "targetDirPath";
    public static String isMove = "move";
    private String TAG = FileDirSelectActivity.class.getSimpleName();
    private FileDirSelectActivityContract.Presenter presenter;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private FileItemAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showStatusBarColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_dir_select);
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    public void initView(View parent) {
        super.initView(parent);

        presenter = new FileDirSelectActivityPresenter(this);
        // The listener reads the presenter field at click time, so it reaches the instance created
        // below, which has received takeView. Tapping a folder copies straight into that folder's
        // path.
        fileAdapter = new FileItemAdapter(this, new FileItemAdapter.FileItemAdapterListener() {
            @Override
            public void onClickItem(int position, FileModel obj) {

                presenter.startCopySelectFiles(obj.filePath);
            }

            @Override
            public void onMoreClick(int position, FileModel obj) {

            }
        });
        fileAdapter.setHiddeMoreItem(true);
        rv_content.setAdapter(fileAdapter);
        rv_content.setLayoutManager(new GridLayoutManager(this, 1));
        // An empty decoration that adds no offsets between items.
        rv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            }
        });

        presenter = new FileDirSelectActivityPresenter(this);
        // takeView loads the folder list through showFileInfo at once, so the adapter must already
        // be set on the RecyclerView before this call.
        presenter.takeView(this, getIntent().getExtras());
    }

    @OnClick({R.id.iv_back, R.id.iv_create_dir, R.id.tv_confirm})
    public void onClickView(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.iv_back:

                onBackPressed();
                break;
            case R.id.iv_create_dir:

                showCreateDirDialog();

                break;
            case R.id.tv_confirm:

                // A null target tells the presenter to use its current directory.
                presenter.startCopySelectFiles(null);
                break;
        }
    }

    @Override
    public void copyFinish() {
        onBackPressed();
    }

    private void showCreateDirDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示")
                .setPlaceholder("在此输入您的文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.createFileDir(text.toString());

                    } else {
                        Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                }).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void showFileInfo(List<FileModel> files) {
        fileAdapter.setData(files);
    }

    @Override
    public void createDirSuccess(FileModel dir) {
        // A newly created folder is appended to the adapter rather than the directory being listed
        // again.
        fileAdapter.addOneItem(dir);
    }
}
