/*
 * Settings-style tab that shows the size of the app's temp directory, lets the user empty it,
 * opens the about, feedback, privacy and agreement screens, and keeps a stored boolean under the
 * key gxhAd. initView creates MineFragmentPresenter and attaches it with takeView, which at once
 * pushes the current cache size back through showCacheFileSize. Lifecycle calls are forwarded:
 * onResume calls resumeView and onDestroy calls dropView, each guarded against a presenter that
 * was never created. All row clicks go through one shared listener that switches on the view id.
 */
package com.lorvovio.zipone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.activity.AboutActivity;
import com.viterbibi.module_common.activity.FeedbackActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_common.utils.SharedPreferencesUtil;
import com.lorvovio.zipone.App;
import com.lorvovio.zipone.R;

import qiu.niorgai.StatusBarCompat;

public class MineFragment extends BaseFragment implements MineFragmentContract.View {
    private static String TAG=MineFragment.class.getSimpleName();
    private MineFragmentContract.Presenter presenter;
    private TextView tv_cache_size;
    private ConstraintLayout layout_yijian,layout_huancun,layout_about,layout_yinsi,layout_tiaokuan;
    private FrameLayout container;
    private ConstraintLayout ll_gxh;



    private Switch stGxh;
    /**
     * Preference key for the switch state; read once in initView and rewritten on every toggle.
     */
    private String gxhAd = "gxhAd";


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so the value is already false when the base method
        // runs; the translucent status bar is applied afterwards.
        showStatusBarColor = false;
        super.onViewCreated(view, savedInstanceState);
        StatusBarCompat.translucentStatusBar(getActivity(), true);
    }

    @Override
    public void onResume() {
        // presenter is only created in initView, so it can be null here; resumeView runs before
        // super.onResume and before the tab-three page statistic.
        if (presenter != null) {
            Log.d(TAG, " onResume");
            presenter.resumeView();
        }else{
            Log.d(TAG, " onResume presenter is null");
        }
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB3);
    }


    @Override
    public void onDestroy() {
        // Releases the view from the presenter before the base teardown.
        if(presenter!=null){
            presenter.dropView();
        }
        super.onDestroy();

    }


    @Override
    public void initView(View rootView) {
        // A new presenter is created on every initView call, with the hosting activity as its
        // context.
        presenter = new MineFragmentPresenter(getActivity());
        tv_cache_size = rootView.findViewById(R.id.tv_cache_size);
        layout_yijian = rootView.findViewById(R.id.layout_yijian);
        layout_yijian.setOnClickListener(onClickListener);
        layout_huancun = rootView.findViewById(R.id.layout_huancun);
        layout_huancun.setOnClickListener(onClickListener);

        layout_about = rootView.findViewById(R.id.layout_about);
        layout_about.setOnClickListener(onClickListener);
        layout_yinsi = rootView.findViewById(R.id.layout_yinsi);
        layout_yinsi.setOnClickListener(onClickListener);
        layout_tiaokuan = rootView.findViewById(R.id.layout_tiaokuan);
        layout_tiaokuan.setOnClickListener(onClickListener);
        ll_gxh = rootView.findViewById(R.id.ll_gxh);
        stGxh = rootView.findViewById(R.id.st_gxh);
        container = rootView.findViewById(R.id.container);
        // takeView measures the cache synchronously and calls showCacheFileSize, so tv_cache_size
        // must already be bound above this line.
        presenter.takeView(this, getArguments());

        // For one channel value the ll_gxh row is hidden; the stored value is still read and
        // reported below.
        if(App.viterbi_app_channel.equals("huawei")){
            ll_gxh.setVisibility(View.GONE);
        }

        boolean isGxh = SharedPreferencesUtil.getBoolean(getActivity(), gxhAd);
        // The stored value is applied before the listener is attached, so this setChecked neither
        // writes the preference back nor sends a second statistic; the initial state is reported
        // once on the next line.
        stGxh.setChecked(isGxh);

        VTBEventMgr.getInstance().statEventPersonalType(getActivity(), isGxh);
        // Each user toggle first persists the new state under gxhAd and then reports it, so the
        // stored value and the statistic stay in step.
        stGxh.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesUtil.putBoolean(getActivity(), gxhAd, isChecked);

            VTBEventMgr.getInstance().statEventPersonalType(getActivity(), isChecked);

        });

        // Hands the container frame to the event manager's banner call.
        VTBEventMgr.getInstance().statEventBanner(getActivity(), container);

    }

    @Override
    public void showCacheFileSize(String fileSize){
        // 显示文件缓存大小
        tv_cache_size.setText(fileSize);
    }


    /**
     * Built by a field initializer, so it already exists when initView registers it on the five
     * rows.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.layout_about:
                {
                    Intent intent = new Intent(getContext(), AboutActivity.class);
                    startActivity(intent);
                }
                    break;
                case R.id.layout_huancun:
                    {

                        // Clearing is asynchronous: the presenter shows a loading dialog, deletes
                        // on a background thread, then sets the label to 0KB.
                        if(presenter!=null){
                            presenter.clearCacheFileSize();
                        }

                    }
                    break;

                case R.id.layout_yijian:

                    Intent intent = new Intent(getContext(), FeedbackActivity.class);
                    startActivity(intent);

                    break;
                case R.id.layout_yinsi:
                    {
                        // The privacy and agreement rows open the same activity and differ by the
                        // type extra, a PRIVACY enum name; only the privacy request also passes
                        // the app channel.
                        Intent privacyIntent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                        privacyIntent.putExtra("type",UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                        privacyIntent.putExtra("replayCompanyName","Example Company");
                        privacyIntent.putExtra("replayAppName","WiniZip解压缩助手");

                        privacyIntent.putExtra("channelType", App.viterbi_app_channel);
                        startActivity(privacyIntent);

                    }

                    break;
                case R.id.layout_tiaokuan:
                {
                    Intent agreementIntent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    agreementIntent.putExtra("type",UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                    agreementIntent.putExtra("replayCompanyName","Example Company");
                    agreementIntent.putExtra("replayAppName","WiniZip解压缩助手");
                    startActivity(agreementIntent);
                }
                break;
            }
        }
    };

    @Override
    public void showRecordInfo(){

    }



    @Override
    public void initEvent() {


    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_mine;
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged; no request code is acted on.
        Log.i(TAG, "onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);
    }
}
