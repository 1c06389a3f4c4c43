package com.viterbibi.module_common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Stand-in for the common module's BaseFragment (not served by any registry): inflates
 * onSetLayoutId, binds the ButterKnife fields, then calls initView and initEvent. Messages are
 * toasts; loading is shown by the activity when it is a BaseView.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected boolean showStatusBarColor = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(onSetLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    public abstract int onSetLayoutId();

    public abstract void initView(View view);

    public abstract void initEvent();

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void showLoading(String message) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading(message);
        }
    }

    @Override
    public void dissmiss() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).dissmiss();
        }
    }
}
