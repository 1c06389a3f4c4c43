/*
 * Shows the splash screen, waits for a short countdown, then gates entry on privacy agreement.
 * When the countdown completes, permissionsCheck either shows the consent dialog or, if agreement
 * is already stored, calls presenter.initWithPermissions. Agreeing in the dialog runs
 * App.initThirdSdk, makes the same call and stores the agreement. toMain initializes the core SDK,
 * then start shows a splash event in container and, when it finishes, opens MainActivity and
 * finishes this screen. A result with request code 1 and RESULT_OK also opens MainActivity, and
 * all touch events are swallowed.
 */
package com.lorvovio.zipone.ui.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viterbi.basecore.VTBCore;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_common.dialog.PermissionsDialog;
import com.viterbibi.module_common.utils.SharedPreferencesUtil;
import com.lorvovio.zipone.App;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.ui.activity.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements SplashActivityContract.View {

    private static final String TAG = "SplashActivity";
    @BindView(R.id.container)
    FrameLayout container;

    private SplashActivityContract.Presenter presenter;
    /**
     * Held so onDestroy can dispose the countdown.
     */
    private Disposable countTimerDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        showStatusBarColor =false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        presenter = new SplashActivityPresenter(this);
        presenter.takeView(this, getIntent().getExtras());

        // interval(0, 1s) emits 0, 1 and 2 at about 0 s, 1 s and 2 s; map turns these into 2, 1
        // and 0, and take(3) completes after the third, so completion comes roughly two seconds
        // after subscribing.
        Observable<Integer> countTimerObser = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread()) //构造Observable对象的线程
                .observeOn(AndroidSchedulers.mainThread()) //订阅者进行订阅的线程
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) {
                        //increaseTime从0开始计数
                        return 2 - increaseTime.intValue();
                    }
                })
                .take(3);

        // Ticks are ignored. Only completion, on the main thread, moves the flow on; onDestroy
        // disposes the countdown, so a splash that is gone moves nothing on.
        countTimerObser.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                countTimerDisposable = d;
            }

            @Override
            public void onNext(Integer i) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                permissionsCheck();
            }
        });
    }

    private void permissionsCheck(){
        // Without a stored agreement flag the dialog is shown; with it the presenter proceeds at
        // once.
        if(!SharedPreferencesUtil.getArgeePrivacy(this)) {
            showPermissionsDialog();
        } else {
            presenter.initWithPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onComplete cannot call permissionsCheck after this screen is
        // destroyed.
        countTimerDisposable.dispose();
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first; only request code 1 with RESULT_OK opens
        // MainActivity and closes the splash.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /***
     * 显示隐私政策弹窗
     */
    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                // initThirdSdk runs before the presenter proceeds, and the agreement is stored
                // last, so later launches skip this dialog.
                App.getApplication().initThirdSdk();
                presenter.initWithPermissions();
                //选择了同意隐私
                SharedPreferencesUtil.setArgeePrivacy(SplashActivity.this, true);
            }

            @Override
            public void onNo() {
                // Declining ends the whole process rather than just this screen.
                System.exit(0);
            }

            @Override
            public void onYinsi() {
                Intent intent = new Intent(SplashActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "Example Company Ltd.");
                intent.putExtra("replayAppName", "WiniZip解压缩助手");
                // Only the privacy page gets the channel extra; the agreement page below is sent
                // the type and the two names alone.
                intent.putExtra("channelType", App.viterbi_app_channel);
                SplashActivity.this.startActivity(intent);
            }

            @Override
            public void onXieyi() {
                Intent intent = new Intent(SplashActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "Example Company Ltd.");
                intent.putExtra("replayAppName", "WiniZip解压缩助手");
                SplashActivity.this.startActivity(intent);
            }
        }).show();
    }

    private void checkPermissions(){

        presenter.initWithPermissions();
    }

    @Override
    public void toMain() {
        // start runs only from this callback, so the splash event is shown after core
        // initialization has finished.
        VTBCore.init(this, App.viterbi_app_channel, new VTBCore.VTBCoreInitCallback() {
            @Override
            public void initFinish() {
                start();
            }
        });
    }

    private void start(){
        VTBEventMgr.getInstance().statEventSplash(this, container, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every touch, so no view in this activity's
        // window receives taps.
        return true;
    }
}
