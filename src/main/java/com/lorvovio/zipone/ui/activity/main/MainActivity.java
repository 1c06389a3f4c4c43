/*
 * Hosts three fragments in a ViewPager whose pages are switched by three radio buttons, with
 * mPostion as the shared record of the current page. A checked button sets mPostion and moves the
 * pager. A page change sets mPostion and checks the matching button with its listener detached, so
 * the two never drive each other in a loop. mPostion also decides which fragment receives
 * onActivityResult, and VIEW or SEND intents, at creation and on each new intent, are resolved to
 * a file path that is only logged.
 */
package com.lorvovio.zipone.ui.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseActivity;
import com.lorvovio.zipone.App;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.ui.adapter.MainAdapter;
import com.lorvovio.zipone.ui.fragment.HomeFragment;
import com.lorvovio.zipone.ui.fragment.MineFragment;
import com.lorvovio.zipone.ui.fragment.SecondFragment;
import com.lorvovio.zipone.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainActivityContract.View{

    public FragmentManager fragmentManager;
    public FragmentTransaction mFragmentTransaction;
    public String curFragmentTag="";

    @BindView(R.id.page_view)
    ViewPager pageView;

    @BindView(R.id.rb_first)
    RadioButton rb_first;

    @BindView(R.id.rb_second)
    RadioButton rb_second;

    @BindView(R.id.rb_mine)
    RadioButton rb_mine;

    private MainActivityContract.Presenter presenter;

    private String TAG = MainActivity.class.getSimpleName();

    /**
     * Index order must match mFragmentList and the pager: onPageSelected looks a button up by page
     * position, so indexes 0, 1 and 2 are first, second and mine.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    private Fragment homeFragment = new HomeFragment();
    private Fragment secondFragment = new SecondFragment();
    private Fragment mineFragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        mFragmentTransaction = fragmentManager.beginTransaction();

        receiveActionSend(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        receiveActionSend(intent);
    }

    private void receiveActionSend(Intent intent){
        String actionType = intent.getAction();
        // An intent with no MIME type returns here, before its action or data are looked at.
        if(intent.getType() == null){
            return;
        }
        if(Intent.ACTION_VIEW.equals(actionType) || Intent.ACTION_SEND.equals(actionType)) {
            Uri uri = intent.getData();
            if(uri == null){
                // ACTION_SEND usually carries its content in EXTRA_STREAM rather than in the data
                // URI, so that extra is the fallback.
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
            String uriPath = UriUtils.getFileFromUri(App.getApp(), uri);
            // When no path can be resolved, handling stops without a log line.
            if(TextUtils.isEmpty(uriPath)){
                return;
            }
            Log.d(TAG, "receiveActionSend filePath:" + uriPath);

        }
    }

    @Override
    public void initView(View rootView) {
        presenter = new MainActivityPresenter(this);
        radiobuttons.add(rb_first);
        radiobuttons.add(rb_second);
        radiobuttons.add(rb_mine);

        // Added in the same order as the buttons, so page n shows mFragmentList entry n and is
        // selected by radiobuttons entry n.
        mFragmentList.add(homeFragment);
        mFragmentList.add(secondFragment);
        mFragmentList.add(mineFragment);

        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager(), mFragmentList);
        pageView.setAdapter(mainAdapter);
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so onActivityResult forwards to the page now shown even when the user
                // swiped rather than tapped.
                mPostion = position;
                RadioButton rb = radiobuttons.get(position);
                // Detached while checking so onCheckedChangeListener does not run and call
                // setCurrentItem again for the page that was just selected.
                rb.setOnCheckedChangeListener(null);
                rb.setChecked(true);
                rb.setOnCheckedChangeListener(onCheckedChangeListener);
                // Page 1 is secondFragment, and it is refreshed every time it becomes the selected
                // page.
                if (position == 1){
                    ((SecondFragment)secondFragment).refreshUI();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rb_first.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_second.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_mine.setOnCheckedChangeListener(onCheckedChangeListener);

        presenter.takeView(this, getIntent().getExtras());
        VTBEventMgr.getInstance().statEventFirst(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult 1 requestCode:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment at mPostion gets the result; with the second tab shown, mPostion is 1
        // and secondFragment receives it.
        mFragmentList.get(mPostion).onActivityResult(requestCode,resultCode,data);
    }


    private int mPostion = 0x00;

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Only the button that became checked moves the pager; calls reporting a button
            // turning off return early.
            if (!isChecked) {
                return;
            }
            // Tapping rb_mine sets mPostion to 2 and the pager to page 2, which fires
            // onPageSelected(2); that re-checks rb_mine with this listener detached, so the cycle
            // stops there.
            switch (compoundButton.getId()) {
                case R.id.rb_first:
                    mPostion = 0x00;
                    pageView.setCurrentItem(mPostion);
                    break;
                case R.id.rb_second:
                    mPostion = 0x01;
                    pageView.setCurrentItem(mPostion);
                    break;
                case R.id.rb_mine:
                    mPostion = 0x02;
                    pageView.setCurrentItem(mPostion);
                    break;
            }
        }
    };

    @Override
    public void insertModelFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
