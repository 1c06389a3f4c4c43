/*
 * Shows a four-column grid of the device's videos or pictures and lets the user select, move,
 * compress or delete them. initView builds the presenter and the adapter, then passes the launch
 * Intent's extras to presenter.takeView, which loads the list and calls back showTitleWithType and
 * showFileInfo. Edit mode and select-all state are kept in two booleans: the click handler toggles
 * them, and compressFinish and deleteFinish reset them once the presenter's work ends. The
 * presenter reads the current selection back through getSelectFileOrDir, and onDestroy detaches
 * the view so that later callbacks are skipped.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.viterbibi.module_common.BaseActivity;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.FileDirSelectActivity;
import com.lorvovio.zipone.ui.adapter.PictureAdapter;

import java.io.Serializable;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class LocalMeidaFileListActivity extends BaseActivity implements LocalMeidaFileListActivityContract.View{
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.layout_placehold)
    ConstraintLayout layout_place_hold;

    @BindView(R.id.bt_edit)
    Button bt_edit;

    @BindView(R.id.layout_bottom_tool)
    LinearLayout bottom_tools;

    @BindView(R.id.iv_se)
    ImageView iv_se;

    /**
     * Holds the listed files, the edit flag and the per-item selection that getSelectFileOrDir
     * reads back.
     */
    private PictureAdapter fileAdapter;

    private String TAG=LocalMeidaFileListActivity.class.getSimpleName();
    private LocalMeidaFileListActivityContract.Presenter presenter;

    /**
     * Mirrors the select-all icon; the layout_select click toggles it, and both finish callbacks
     * set it back to false.
     */
    private boolean isSeAll=false;
    /**
     * True while the bottom toolbar is shown; bt_edit flips it, and compressFinish and
     * deleteFinish clear it.
     */
    private boolean isEdit=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showStatusBarColor=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_file_list);
        StatusBarCompat.translucentStatusBar(this,true);
    }

    @Override
    protected void onDestroy() {
        // The view is detached before teardown, so compression or loading results that arrive
        // later find mView null in the presenter and skip all UI work.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    public void initView(View rootView) {
       // The presenter has to exist before takeView below and before any click reaches
       // onClickView, which calls it directly.
       presenter=new LocalMeidaFileListActivityPresenter(this);
       fileAdapter=new PictureAdapter(this, new PictureAdapter.AdapterListener() {
           @Override
           public void onClickItem(int position, FileModel obj_file) {
               Log.d(TAG,"onClickItem isDir:"+obj_file.isDir);
           }
       });
       rv_content.setAdapter(fileAdapter);
       rv_content.setLayoutManager(new GridLayoutManager(this,4));

       //设置item间距：左边和下边各空出5px
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The offset applies to every cell, so the first column is also inset 5 px from
                // the grid's left edge.
                outRect.set(5, 0, 0, 5);
            }
        };
       rv_content.addItemDecoration(decoration);

       // Called last so the adapter is already attached when the presenter's showFileInfo arrives
       // on the main thread.
       presenter.takeView(this,getIntent().getExtras());
    }



    /**
     * One handler serves six views, and each id listed here needs a matching case below; ig_back
     * only closes the screen.
     */
    @OnClick({R.id.ig_back,R.id.bt_edit,R.id.layout_select,R.id.layout_move,R.id.layout_compress,R.id.layout_delete})
    public void onClickView(View v){
        switch (v.getId()){

            case R.id.ig_back:
                onBackPressed();
                break;
            case R.id.bt_edit:
                // Entering or leaving edit mode also switches the button label and shows or hides
                // the bottom toolbar.
                isEdit=!isEdit;
                fileAdapter.setEdit(isEdit);
                bt_edit.setText(isEdit ? "完成" : "编辑");
                bottom_tools.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                break;
            case R.id.layout_select:
                // Flips select-all and pushes the new state to the adapter; the icon follows the
                // new value.
                isSeAll = !isSeAll;
                iv_se.setImageResource(isSeAll ? R.mipmap.file_edit_sel : R.mipmap.file_edit_nor);
                fileAdapter.setSelectAll(isSeAll);
                break;
            case R.id.layout_move:
                List<FileModel> selects= getSelectFileOrDir();
                // Only selections of 1 to 20 items are handed on; the list travels to the folder
                // picker as a Serializable extra under its selectFilesKey.
                if (selects.size()<=0){
                    showMessage("没有选择任何文件");
                }else if (selects.size()>20){
                    showMessage("最多只能选择10个文件");
                }else {
                    Intent intent=new Intent(this, FileDirSelectActivity.class);
                    intent.putExtra(FileDirSelectActivity.selectFilesKey, (Serializable)selects);
                    startActivity(intent);
                }

                break;
            case R.id.layout_compress:
                compressFileOrDir();
                break;
            case R.id.layout_delete:
                // No list is passed; the presenter pulls the selection itself through
                // getSelectFileOrDir and answers with deleteFinish.
                presenter.deleteFiles();
                break;
        }
    }

    @Override
    public void compressFinish() {
        // Returns the screen to browse mode after an archive is written; because isEdit is false
        // by this point, the visibility expression below always yields GONE.
        isEdit=false;
        isSeAll=false;
        iv_se.setImageResource(R.mipmap.file_edit_nor);
        fileAdapter.setEdit(false);
        fileAdapter.resetSelectAllStatus();
        bt_edit.setText("编辑");
        bottom_tools.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteFinish(List<FileModel> models) {
        isEdit=false;
        isSeAll=false;
        iv_se.setImageResource(R.mipmap.file_edit_nor);
        fileAdapter.setEdit(false);
        fileAdapter.resetSelectAllStatus();
        bt_edit.setText("编辑");
        bottom_tools.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        fileAdapter.deleteFiles(models);
    }


    /**
     * Asks for an archive name before compressing; with nothing selected no dialog opens. Because
     * the dialog can't be cancelled, only its two buttons close it.
     */
    private void compressFileOrDir(){
        Log.d(TAG,"compressFileOrDir");
        List<FileModel> selects= getSelectFileOrDir();
        if (selects.size()<=0){
            showMessage("没有选择任何文件");
        }else {
            QMUIDialog.EditTextDialogBuilder builder=new QMUIDialog.EditTextDialogBuilder(this);
            builder.setTitle("提示")
                    .setPlaceholder("在此输入您的文件名")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        // The builder is read at click time, so the text is whatever the user
                        // typed last; an empty field keeps the dialog open and shows a toast.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            // ".zip" is appended here, so typing "photos" asks the presenter for
                            // "photos.zip".
                            presenter.compressFile(selects,text.toString()+".zip");
                        } else {
                            Toast.makeText(LocalMeidaFileListActivity.this, "请输入文件名", Toast.LENGTH_SHORT).show();
                        }
                    }).setCancelable(false)
                    .setCanceledOnTouchOutside(false) //设置点击屏幕不消失
                    .show();
        }
    }


    @Override
    public List<FileModel> getSelectFileOrDir() {
        return fileAdapter.getSelectFile();
    }

    @Override
    public void showFileInfo(List<FileModel> files) {
        // A null or empty list reveals the placeholder, and nothing here hides it again; the list
        // is still passed to the adapter unchanged.
        if (files==null||files.size()<=0){
            if (layout_place_hold!=null){
                layout_place_hold.setVisibility(View.VISIBLE);
            }
        }
        fileAdapter.setData(files);
        Log.d(TAG,"showFileInfo size:"+(files==null?0:files.size()));
    }
    @Override
    public void showTitleWithType(FileCategoryType type) {
        // Only Video and Picture set a title; any other type leaves the title from the layout.
        switch (type){
            case Video:
                tv_title.setText("所有视频");
                break;
            case Picture:
                tv_title.setText("所有图片");
                break;
        }
    }


}
