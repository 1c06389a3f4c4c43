package com.viterbibi.module_common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Stand-in for the common module's BaseActivity (not served by any registry): setContentView binds
 * the ButterKnife fields and then calls initView; messages are toasts, loading is a QMUI tip dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /** Screens that draw under a translucent status bar set this to false before onCreate. */
    protected boolean showStatusBarColor = true;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showStatusBarColor) {
            getWindow().setStatusBarColor(0xFF303F9F);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ButterKnife.bind(this);
        initView(rootView);
    }

    public void initView(View rootView) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoading("正在加载");
    }

    @Override
    public void showLoading(String message) {
        dissmiss();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    @Override
    public void dissmiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
