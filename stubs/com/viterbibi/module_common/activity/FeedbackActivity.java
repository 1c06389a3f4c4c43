package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the common module's feedback screen (not served by any registry, and no feedback
 * server here): a text box and a send button that thanks the user.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText editText = new EditText(this);
        editText.setHint("请输入您的意见或建议");
        editText.setMinLines(5);
        Button button = new Button(this);
        button.setText("提交");
        button.setOnClickListener(v -> {
            Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.setFitsSystemWindows(true);
        layout.addView(editText);
        layout.addView(button);
        setContentView(layout);
    }
}
