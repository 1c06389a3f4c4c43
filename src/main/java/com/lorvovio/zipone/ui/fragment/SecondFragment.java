/*
 * File-browser tab: an XRecyclerView shows the list held by FileItemAdapter under a SecondHeadView
 * header, and a placeholder layout appears when the list is empty. SecondFragmentPresenter is
 * created in initView and attached with takeView; resumeView is called on resume and from
 * refreshUI, and data comes back through showFileInfo, createDirSuccess, deleteFileFinsh and
 * renameFileSuccess. User actions flow one way: an item's more button opens a bottom sheet, the
 * chosen label picks a rename dialog, a delete confirmation or the move screen, and the dialogs
 * hand the result to the presenter, whose callbacks then patch the adapter.
 */
package com.lorvovio.zipone.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.FileDirSelectActivity;
import com.lorvovio.zipone.ui.activity.FileListActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFileListActivity;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;
import com.lorvovio.zipone.ui.view.SecondHeadView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class SecondFragment extends BaseFragment implements SecondFragmentContract.View {

    private String TAG=SecondFragment.class.getSimpleName();
    private SecondFragmentContract.Presenter presenter;
    private FileItemAdapter adapter;
    /**
     * Bound through ButterKnife annotations; initView dereferences both, so binding must have
     * happened before it runs.
     */
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.layout_placehold)
    ConstraintLayout layout_placehold;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showStatusBarColor = false;
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.translucentStatusBar(getActivity(), true);
    }

    @Override
    public void onResume() {
        // The reload is skipped while read-storage permission is missing, so the list keeps its
        // current content; in this fragment the permission is requested only from the header's
        // item click.
        if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (presenter != null) {
                Log.d(TAG, " onResume");
                presenter.resumeView();
            }else{
                Log.d(TAG, " onResume presenter is null");
            }
        }

        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logged; visibility changes do not trigger a reload.
        Log.d(TAG, " onHiddenChanged " + isVisibleToUser);
    }

    /**
     * Public hook for callers outside the fragment to reload the list; it does nothing before
     * initView has created the presenter.
     */
    public void refreshUI(){
        if(presenter!=null){
            presenter.resumeView();
        }
    }

    @Override
    public void onDestroy() {
        if(presenter!=null){
            presenter.dropView();
        }
        super.onDestroy();
    }


    @Override
    public void initView(View rootView) {
        presenter = new SecondFragmentPresenter(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        // Pull-to-refresh and load-more end immediately without asking the presenter for data, so
        // the gestures only show and hide the indicators.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        SecondHeadView view = new SecondHeadView(getActivity());
        view.setOnItemListener(new SecondHeadView.SecondHeadViewListener() {

            @Override
            public void onItemClick() {

                // Asks for read and write storage together; the RxPermissions request emits one
                // combined value that is true only when both are granted, and only then does the
                // archive list screen open.
                new RxPermissions(SecondFragment.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(getActivity(), ZipRarFileListActivity.class);
                                    startActivity(intent);

                                } else {
                                    showMessage("请同意存储权限后在进行操作");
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
            public void onCreateFileDir() {

                showCreateDirDialog();

            }
        });

        recyclerView.addHeaderView(view);

        // 初始化
        adapter = new FileItemAdapter(getContext(), new FileItemAdapter.FileItemAdapterListener() {

            @Override
            public void onClickItem(int position, FileModel obj) {

                // Only directories are navigable: they open FileListActivity with their path under
                // the filePath extra, and any other file just shows a message.
                if(obj.isDir()){
                    Intent intent = new Intent(getActivity(), FileListActivity.class);
                    intent.putExtra("filePath", obj.getFilePath());
                    startActivity(intent);
                }else{
                    showMessage("暂时不支持这一类型文件打开");
                }

            }

            @Override
            public void onMoreClick(int position, FileModel obj) {

                // The bottom sheet is shown from the statEventCommon callback, so it appears only
                // once eventFinish is called.
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        showSimpleBottomSheetList(obj, "", true, false);
                    }
                });

            }
        });

        recyclerView.setAdapter(adapter);

        // Attached only after the adapter exists, because showFileInfo and the other callbacks
        // write straight into adapter.
        presenter.takeView(this, null);


    }

    /**
     * Builds a centered list sheet with a cancel button; the only caller passes an empty title,
     * drag dismissal on and the check mark off, so setCheckedIndex is not reached from here.
     */
    private void showSimpleBottomSheetList(FileModel selectModel,CharSequence title, boolean allowDragDismiss, boolean withMark) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle(title)
                .setAddCancelBtn(true)
                .setAllowDrag(allowDragDismiss)
                .setNeedRightMark(withMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Any item closes the sheet; the action is dispatched only when a
                        // presenter exists, because rename and delete end in presenter calls.
                        dialog.dismiss();

                        if(presenter!=null){

                            bottomSheetClickWith(tag,selectModel);

                        }



                    }
                });
        if (withMark) {
            builder.setCheckedIndex(40);
        }
        // These labels double as the tags bottomSheetClickWith compares against, so a label
        // changed here must be changed there too or the item does nothing.
        builder.addItem("修改名称");
        builder.addItem("删除文件");
        builder.addItem("移动到");
        builder.build().show();


    }


    /**
     * Chooses the action by exact tag match; a tag matching none of the three is ignored.
     */
    void bottomSheetClickWith(String tag,FileModel selectModel){
        // 修改名称
        if(tag.equals("修改名称")){
            renameFileWithInputDialog(selectModel);
        }else if(tag.equals("删除文件")){
            // 删除文件
            deleteFileWithConfirmDialog(selectModel);

        }else if(tag.equals("移动到")){

            List<FileModel> list = new ArrayList<>();
            list.add(selectModel);

            // 移动到
            Intent intent = new Intent(getContext(), FileDirSelectActivity.class);
            // The single chosen file is wrapped in an ArrayList; the cast is needed because
            // putExtra has no List overload, and isMove is set to true for the selection screen.
            intent.putExtra(FileDirSelectActivity.selectFilesKey, (Serializable) list);
            intent.putExtra(FileDirSelectActivity.isMove,true);
            startActivity(intent);

        }


    }

    // 重命名
    public void renameFileWithInputDialog(FileModel selectModel) {

        // Empty input keeps the dialog open and shows a toast; any non-empty text, even spaces
        // only, closes it and goes to renameFileName untrimmed. The dialog is not cancelable, so
        // only its two buttons close it, and the list is refreshed later through
        // renameFileSuccess.
        QMUIDialog.EditTextDialogBuilder   builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("提示")
                .setPlaceholder("请输入新文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, i) -> dialog.dismiss())
                .addAction("确定", (dialog, i) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();

                        presenter.renameFileName(selectModel,text.toString());

                    } else {
                        Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();

    }


    /**
     * Confirming only dismisses and calls deleteFile; the row leaves the list when the presenter
     * answers through deleteFileFinsh.
     */
    public void deleteFileWithConfirmDialog(FileModel selectModel){
        new QMUIDialog.MessageDialogBuilder(getContext())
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
     * Same input rule as the rename dialog: empty text is refused with a toast, otherwise the raw
     * text is passed to createFileDir as the new directory name.
     */
    private void showCreateDirDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("提示")
                .setPlaceholder("在此输入您的文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, i) -> dialog.dismiss())
                .addAction("确定", (dialog, i) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();


                        presenter.createFileDir(text.toString());

                    } else {
                        Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();

    }

    @Override
    public void showFileInfo(List<FileModel> list){

        // The adapter gets the list even when it is null; the placeholder shows for null or zero
        // items, e.g. an empty list shows it and a list of three hides it.
        adapter.setData(list);

        if(list!=null && list.size()>0){
            layout_placehold.setVisibility(View.GONE);
        }else{
            layout_placehold.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void createDirSuccess(FileModel dir) {
        // Appends just the new directory instead of reloading, so the placeholder visibility is
        // left as it was.
        adapter.addOneItem(dir);
    }

    @Override
    public void deleteFileFinsh(FileModel file) {

        // Removes only the given item from the adapter; placeholder visibility is not recomputed
        // here either.
        adapter.deleteItem(file);
    }

    @Override
    public void renameFileSuccess(FileModel fileModel) {

        // Only asks the adapter to refresh its current data; the fileModel argument is not read.
        adapter.refreshData();
    }


    @Override
    public void initEvent() {


    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_second;
    }



}
