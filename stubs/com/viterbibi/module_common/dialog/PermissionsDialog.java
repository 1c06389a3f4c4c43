package com.viterbibi.module_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the common module's consent dialog (not served by any registry): the privacy text
 * with links to the privacy policy and the user agreement, and the agree and decline buttons.
 * Nothing but the two buttons closes it.
 */
public class PermissionsDialog extends Dialog {

    public interface Callback {
        void onYes();

        void onNo();

        void onYinsi();

        void onXieyi();
    }

    private final Callback callback;

    public PermissionsDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户协议与隐私政策");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 32, 48, 32);

        TextView message = new TextView(getContext());
        message.setText("感谢您的使用！请阅读并同意《隐私政策》和《用户协议》后开始使用本应用。");
        layout.addView(message);
        layout.addView(button("《隐私政策》", Color.TRANSPARENT, () -> callback.onYinsi()));
        layout.addView(button("《用户协议》", Color.TRANSPARENT, () -> callback.onXieyi()));
        layout.addView(button("同意", 0xFFC5E1A5, () -> {
            dismiss();
            callback.onYes();
        }));
        layout.addView(button("不同意", 0xFFE0E0E0, () -> {
            dismiss();
            callback.onNo();
        }));
        setContentView(layout);
    }

    private Button button(String text, int color, Runnable action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundColor(color);
        button.setOnClickListener(v -> action.run());
        return button;
    }
}
