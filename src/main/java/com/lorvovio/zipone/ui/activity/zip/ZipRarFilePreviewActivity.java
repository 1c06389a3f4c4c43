/*
 * Shows the entries of one archive and lets the user extract a selection of them, with a password
 * when the presenter reports that one is needed. The presenter is created and attached in initView
 * with the intent extras. It drives the screen back through showTitle, showFileInfo,
 * openFileWithPassWord, decompressionFileEnd and isFinish. The edit button toggles the adapter's
 * selection mode, and isEdit tracks that mode until extraction ends. Tapping an entry asks the
 * presenter to preview it, and back is routed through the presenter's goBack.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseActivity;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * rar zip文件列表预览 可以使用密码解压文件
 */
public class ZipRarFilePreviewActivity extends BaseActivity implements ZipRarFilePreviewActivityContract.View {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private FileItemAdapter fileAdapter;
    private String TAG = ZipRarFilePreviewActivity.class.getSimpleName();
    private ZipRarFilePreviewActivityContract.Presenter presenter;

    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the setting is already in effect while the base
        // activity is created.
        showStatusBarColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(this,true);
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned in initView; this detaches the view from it before the activity is
        // torn down.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    public void initView(View rootView) {
        presenter = new ZipRarFilePreviewActivityPresenter(this);
        presenter = new ZipRarFilePreviewActivityPresenter(this);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileItemAdapter(this, new FileItemAdapter.FileItemAdapterListener() {
            @Override
            public void onClickItem(int position, FileModel obj) {
                presenter.openFileToPreview(obj);
            }

            @Override
            public void onMoreClick(int position, FileModel obj) {

            }
        });
        // Set before the adapter is attached, so rows are bound with this setting from the start.
        fileAdapter.setHiddeMoreItem(true);
        rv_content.setAdapter(fileAdapter);
        // Attached only after the adapter is in place, so any data the presenter pushes through
        // showFileInfo has a list to land in.
        presenter.takeView(this,getIntent().getExtras());
        VTBEventMgr.getInstance().statEventBanner(this,layout_ad);
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @OnClick({R.id.ig_back,R.id.tv_edit})
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.ig_back) {
            // Back goes through the presenter instead of finishing directly; the presenter can
            // close the screen via isFinish.
            presenter.goBack();
        }else if(id == R.id.tv_edit){
            // Second tap leaves edit mode. With a selection, extraction starts and the adapter
            // stays in selection mode until decompressionFileEnd resets it. With no selection,
            // selection mode is dropped and the button reads 解压 again.
            if (isEdit){
                isEdit = false;
                if (!fileAdapter.getSelectFile().isEmpty()){
                    startDecompressionFile();
                }else {
                    fileAdapter.setEdit(false);
                    tv_edit.setText("解压");
                }
            }else {
                // First tap enters selection mode; since isEdit is true at this point, the button
                // always reads 完成.
                isEdit = true;
                fileAdapter.setEdit(true);
                tv_edit.setText(isEdit ? "完成" : "解压");
            }
        }
    }

    @Override
    public void showFileInfo(List<FileModel> fileInfo) {
        fileAdapter.setData(fileInfo);
    }


    @Override
    public void openFileWithPassWord(String filePath) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示")
                .setPlaceholder("在此输入解压密码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.openFileWithPassWord(filePath,text.toString());
                    } else {
                        Toast.makeText(this, "在此输入解压密码", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void showTitle(String title) {
        tv_title.setText(title);
    }

    //开始解压文件
    private void startDecompressionFile(){
        // The adapter's selection is read again and checked, so a null or empty list shows a
        // message instead of reaching the presenter.
        final List<FileModel> selectFiles = fileAdapter.getSelectFile();
        if (selectFiles == null || selectFiles.size() <= 0){
            showMessage("请选择需要解压的文件");
            return;
        }
        // checkNeedPassword is asked once for the whole selection; when no password is needed, the
        // files are extracted with an empty string as the password.
        if (presenter.checkNeedPassword()){ //需要输入密码
            showPasswordInputDialog(selectFiles);
        }else { //不需要密码解压
            presenter.decompressionFiles(selectFiles, "");
        }
    }

    //输入密码弹框
    private void showPasswordInputDialog(List<FileModel> selectFiles){
        // Same dialog shape as openFileWithPassWord, but it passes the captured selection to
        // decompressionFiles; an empty entry leaves it open with a toast.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示")
                .setPlaceholder("在此输入解压密码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    // The list is still in selection mode, so the next tap extracts.
                    dialog.dismiss();
                    isEdit = true;
                })
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.decompressionFiles(selectFiles, text.toString());
                    } else {
                        Toast.makeText(this, "在此输入解压密码", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void decompressionFileEnd() {
        isEdit = false;
        fileAdapter.setEdit(false);
        tv_edit.setText("解压");
    }

    @Override
    public void isFinish() {
        // Lets the presenter close the screen.
        this.finish();
    }
}
