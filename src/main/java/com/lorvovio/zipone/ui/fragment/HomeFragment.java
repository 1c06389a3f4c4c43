/*
 * Runs the home screen: a header of file categories above a list of archive files that
 * HomeFragmentPresenter supplies, plus a banner container. The fragment is the passive view of the
 * contract. initView builds the list, the adapter and the presenter, and the presenter pushes the
 * file list back through showFileInfo when the view is created and on every resume. Category taps
 * and row taps first request storage permissions with RxPermissions and only then open another
 * activity. The row menu sends the chosen label to the presenter, which calls back into one of the
 * dialog methods here, and each dialog's confirm button hands the user's input back to the
 * presenter.
 */
package com.lorvovio.zipone.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.PermissionManager;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.local.LocalFileActivity;
import com.lorvovio.zipone.ui.activity.local.LocalMeidaFileListActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFilePreviewActivity;
import com.lorvovio.zipone.ui.adapter.FileItemAdapter;
import com.lorvovio.zipone.ui.view.HomeHeadView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View {

    private String TAG = HomeFragment.class.getSimpleName();
    public XRecyclerView recyclerView;
    private FileItemAdapter adapter;
    /**
     * Created in initView and null before then, which is why onResume and the sheet callback check
     * it.
     */
    private HomeFragmentContract.Presenter presenter;
    private FrameLayout container;
    /**
     * Empty-state view: showFileInfo shows it for a null or empty list and hides it otherwise.
     */
    private ConstraintLayout layout_placehold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initView runs here, before onViewCreated and onResume, so the adapter and presenter
        // exist by the time resumeView is called.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Asks the presenter to rescan the archive directory, so files changed in other screens
        // appear when the user comes back. This is in addition to the scan that takeView starts in
        // initView.
        if (presenter != null) { presenter.resumeView(); }
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before calling super so the value is already in place when the base class's
        // onViewCreated runs; the status bar is made translucent afterwards.
        this.showStatusBarColor = false;
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.translucentStatusBar(getActivity(), true);
    }

    @Override
    public void initView(View view) {
        container = view.findViewById(R.id.container);
        layout_placehold = view.findViewById(R.id.layout_placehold);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        // Pull-to-refresh and load-more only end their own spinners at once. The list is reloaded
        // by the presenter on resume, not by these gestures.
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

        // The category header is added as a header view, so it scrolls with the list but is not
        // part of the adapter's data.
        HomeHeadView headView = new HomeHeadView(getActivity());
        headView.setOnItemListener(new HomeHeadView.HomeHeadViewListener() {
            @Override
            public void onItemClick(FileCategoryType type) {

                // A new RxPermissions is built for each tap. request emits true only when both
                // storage permissions are granted and false otherwise, so nothing opens after a
                // refusal.
                RxPermissions rxPermissions = new RxPermissions(HomeFragment.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The All category opens the folder browser. Any other
                                    // category opens the media list, which receives the category
                                    // under the extra key type.
                                    if (type == FileCategoryType.All) {
                                        openLocalFileDir(type);
                                    } else { //其他具体类型
                                        Intent intent = new Intent(getActivity(), LocalMeidaFileListActivity.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }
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
        });
        recyclerView.addHeaderView(headView);

        // The adapter has two callbacks: a row tap opens the archive preview after the permission
        // check, and the more button opens the action sheet for that file.
        adapter = new FileItemAdapter(getContext(), new FileItemAdapter.FileItemAdapterListener() {
            @Override
            public void onClickItem(int position, FileModel obj) {
                // Same permission request as the header, so the preview opens only when both
                // permissions are granted.
                RxPermissions rxPermissions = new RxPermissions(HomeFragment.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(getActivity(), ZipRarFilePreviewActivity.class);
                                    // The preview activity reads the archive's path under the key
                                    // zipRarFilePath.
                                    intent.putExtra("zipRarFilePath", obj.getFilePath());
                                    startActivity(intent);
                                } else {
                                    showMessage("请手动开启文件存储权限");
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
            public void onMoreClick(int position, FileModel obj) {
                // The sheet is shown only from the event manager's completion callback, with an
                // empty title, drag-to-dismiss on and no check mark, so the withMark branch is not
                // taken from here.
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        showSimpleBottomSheetList(obj,"", true, false);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);

        // takeView stores this fragment in the presenter and starts the first directory scan. The
        // adapter is already set at this point, because the scan's result goes to showFileInfo,
        // which writes into it.
        presenter = new HomeFragmentPresenter(getContext());
        presenter.takeView(this, getArguments());

        //广告容器  banner广告
        VTBEventMgr.getInstance().statEventBanner(getActivity(), container);
    }


    /**
     * Header-tap variant that asks through PermissionManager instead of RxPermissions. It returns
     * silently when permission is refused and opens the category screen only from the event
     * manager's callback.
     */
    private void headViewBtnClick(FileCategoryType type) {
        PermissionManager.requestPermissions((AppCompatActivity) getActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (!success) return;
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        if (type == FileCategoryType.All) {
                            openLocalFileDir(type);
                        } else { //其他具体类型
                            Intent intent = new Intent(getActivity(), LocalMeidaFileListActivity.class);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        }
                    }
                });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the action sheet for one file. Each tap dismisses the sheet and passes the item's tag
     * with the file to the presenter. withMark only decides whether a right-side mark and a
     * checked index are set.
     */
    private void showSimpleBottomSheetList(FileModel selectModel, CharSequence title, boolean allowDragDismiss, boolean withMark) {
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
                        dialog.dismiss();
                        if (presenter != null) presenter.bottomSheetClickWith(tag, selectModel);
                    }
                });
        if (withMark) {
            builder.setCheckedIndex(40);
        }

        // bottomSheetClickWith compares the tag with these same three label strings, so a label
        // changed here must be changed there too. A text that matches none of them does nothing.
        builder.addItem("修改名称");
        builder.addItem("删除文件");
        builder.addItem("解压文件");
        builder.build().show();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens the folder browser, forwarding the category under the same type key that the media
     * list uses.
     */
    private void openLocalFileDir(FileCategoryType type) {
        Intent intent = new Intent(getActivity(), LocalFileActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void showFileInfo(List<FileModel> fileModelList) {
        Log.i(TAG, "showFileInfo size:" + fileModelList.size());
        // The placeholder depends on whether the list has items, but the adapter receives the list
        // exactly as given.
        if (fileModelList != null && fileModelList.size() > 0) {
            layout_placehold.setVisibility(View.GONE);
        } else {
            layout_placehold.setVisibility(View.VISIBLE);
        }

        adapter.setData(fileModelList);
    }

    @Override
    public void deleteFileWithConfirmDialog(FileModel selectModel) {
        // Only the confirm action deletes. The presenter then reports back through
        // deleteFileFinsh, which removes the row.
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

    @Override
    public void renameFileWithInputDialog(FileModel selectModel) {
        // The user types a name without an extension, and the presenter appends the original
        // suffix: entering backup for /dir/report.zip renames it to /dir/backup.zip.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("提示")
                .setPlaceholder("请输入新文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, i) -> dialog.dismiss())
                .addAction("确定", (dialog, i) -> {
                    CharSequence text = builder.getEditText().getText();
                    // An empty field shows a toast and leaves the dialog open. Because back
                    // presses and outside taps cannot cancel it, only the two buttons close it.
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.renameFileName(selectModel, text.toString());
                    } else {
                        Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void decompressionFileWitPassWordDialog(FileModel selectModel) {
        // Same input dialog as rename, but the text goes to decFileWithPassWord as the archive
        // password. An empty field keeps the dialog open.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("提示")
                .setPlaceholder("请输入密码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, i) -> dialog.dismiss())
                .addAction("确定", (dialog, i) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        presenter.decFileWithPassWord(selectModel, text.toString());
                    } else {
                        Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void deleteFileFinsh(FileModel fileModel) {
        // Removes the deleted model's row from the adapter without rescanning the directory.
        adapter.deleteItem(fileModel);
    }

    @Override
    public void renameFileSuccess(FileModel fileModel) {
        // The presenter has already changed the model's name and path in place, so redrawing the
        // adapter's existing data is enough.
        adapter.refreshData();
    }

}
