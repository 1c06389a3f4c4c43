package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the common module's privacy policy and user agreement screen (not served by any
 * registry): the extra "type" names which of the two it shows, for the app and company named by
 * the replayAppName and replayCompanyName extras.
 */
public class UserPrivacyOrAgreementActivity extends AppCompatActivity {

    public enum PRIVACY {privacy, agreement}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isPrivacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        String appName = getIntent().getStringExtra("replayAppName");
        String companyName = getIntent().getStringExtra("replayCompanyName");
        String title = isPrivacy ? "隐私政策" : "用户协议";
        setTitle(title);

        TextView textView = new TextView(this);
        textView.setPadding(48, 48, 48, 48);
        textView.setTextSize(16);
        textView.setText(title + "\n\n" + (isPrivacy
                ? "「" + appName + "」由" + companyName + "提供。本应用只在本机读取和处理您选择的文件，不收集、不上传您的个人信息。"
                : "欢迎使用「" + appName + "」。本应用由" + companyName + "提供，用于在本机浏览、压缩和解压文件。使用本应用即表示您同意本协议。"));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFitsSystemWindows(true);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
