/*
 * Lists archive files supplied by ZipRarFileListActivityPresenter and lets the user extract one of
 * them. The presenter is built in initView and attached in onCreate with the intent extras, and it
 * pushes the sorted list back through showFileInfo. Tapping a row's more button opens a one-entry
 * bottom sheet. Picking that entry first waits for the event manager to report completion. It then
 * checks whether the archive is password protected and either asks for a password or passes the
 * file to decFileWithPassWord with an empty password. onDestroy detaches the view so that
 * presenter callbacks arriving later find no view.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseActivity;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.manager.UnRarManager;
import com.lorvovio.zipone.manager.UnZipManager;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;

import java.io.File;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 文件列表展示
 */
public class ZipRarFileListActivity extends BaseActivity implements ZipRarFileListActivityContract.View {

    @BindView(R.id.rv_file_list)
    RecyclerView rvFileList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private FileItemAdapter fileListAdapter;
    private ZipRarFileListActivityContract.Presenter presenter;
    private String TAG = ZipRarFileListActivity.class.getSimpleName();

    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;
    @BindView(R.id.layout_placehold)
    ConstraintLayout layout_placehold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the setting is already in effect while the base
        // activity is created; the status bar is made translucent at the end of this method
        // instead.
        showStatusBarColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zip_rar_file_preview);
        ButterKnife.bind(this);
        // Relies on presenter having been assigned in initView; takeView starts the background
        // scan whose result arrives later in showFileInfo.
        presenter.takeView(this,getIntent().getExtras());
        VTBEventMgr.getInstance().statEventBanner(this,layout_ad);
        VTBEventMgr.getInstance().statEventActivity(this);
        StatusBarCompat.translucentStatusBar(this,true);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy makes the presenter's null checks skip any list or
        // extraction result that arrives after the screen is gone.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // onCreate and onDestroy call the presenter without a null check, so this assignment must
        // have run before either of them uses it.
        presenter = new ZipRarFileListActivityPresenter(this);
        rvFileList.setLayoutManager(new LinearLayoutManager(this));
        fileListAdapter = new FileItemAdapter(this, new FileItemAdapter.FileItemAdapterListener() {
            // Plain taps on a row do nothing; extraction is reached only through the more button.
            @Override
            public void onClickItem(int position, FileModel obj) {
            }

            @Override
            public void onMoreClick(int position, FileModel obj) {
                // Opens the action sheet for this row with no title, with drag dismissal allowed
                // and the right-hand check mark enabled.
                showSimpleBottomSheetList(obj,
                        "",
                        true,
                        true);
            }
        });
        rvFileList.setAdapter(fileListAdapter);
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View v) {
        if (v.getId() == R.id.iv_back){
            onBackPressed();
        }
    }

    /**
     * Builds the action sheet for one archive. Its single entry is added with text that also
     * serves as the tag compared in bottomSheetClickWith, so renaming the entry means changing
     * both places.
     */
    private void showSimpleBottomSheetList(FileModel selectModel,
                                           CharSequence title,
                                           boolean allowDragDismiss,
                                           boolean withMark) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(title)
                .setAddCancelBtn(true)
                .setAllowDrag(allowDragDismiss)
                .setNeedRightMark(withMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, final String tag) {
                        dialog.dismiss();
                        if (presenter != null){
                            // Extraction is deferred to the event manager's eventFinish callback;
                            // if that callback never fires, nothing is extracted for this tap.
                            VTBEventMgr.getInstance().statEventCommon(ZipRarFileListActivity.this, new VTBEventMgr.EventCallback() {
                                @Override
                                public void eventFinish() {
                                    bottomSheetClickWith(tag,selectModel);
                                }
                            });
                        }
                    }
                });
        if (withMark) {
            builder.setCheckedIndex(40);
        }
        builder.addItem("解压文件");
        builder.build().show();
    }

    /**
     * Only the extract entry is handled and any other tag is ignored. The password check reads the
     * archive synchronously, before any dialog or background work starts.
     */
    void bottomSheetClickWith(String tag,FileModel selectModel){
        if (tag.equals("解压文件")){
            //打开文件
            boolean hasPassWord = false;
            // The archive type is decided by its suffix in any case, so "a.RAR" is a rar too. Any
            // other name goes down the zip path.
            if (selectModel.filePath.toLowerCase().endsWith(".rar")){ //rar文件
                hasPassWord = UnRarManager.getInstance().checkRarFileHasPassword(new File(selectModel.filePath));
            }else { //zip文件
                hasPassWord = UnZipManager.getInstance().checkZipFileHasPassword(selectModel.filePath);
            }
            // A protected archive goes through the password dialog; an unprotected one is
            // extracted right away with an empty string as the password.
            if (hasPassWord){
                //打开文件 输入密码
                decompressionFileWitPassWordDialog(selectModel);
            }else {
                //解压到新的文件 进行解压操作
                presenter.decFileWithPassWord(selectModel,"");
            }
        }
    }

    /**
     * Asks for the archive password. An empty entry shows a toast and keeps the dialog open, and
     * because the dialog is neither cancelable nor closed by outside taps, only its two buttons
     * can dismiss it.
     */
    public void decompressionFileWitPassWordDialog(FileModel selectModel){
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示")
                .setPlaceholder("请输入密码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.decFileWithPassWord(selectModel,text.toString());
                    } else {
                        Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void showFileInfo(List<FileModel> fileInfo) {
        // A null or empty list shows the placeholder layout and a non-empty one hides it; in both
        // cases the list, null included, is still handed to the adapter.
        if (fileInfo != null && fileInfo.size() > 0){
            layout_placehold.setVisibility(View.GONE);
        }else {
            layout_placehold.setVisibility(View.VISIBLE);
        }
        fileListAdapter.setData(fileInfo);
    }
}
