package com.viterbibi.module_common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the common module's tip dialog (not served by any registry): a message with a
 * cancel and a confirm button, reported to the listener.
 */
public class CommonTipsDialog extends AlertDialog {

    public interface CommonTipsDialogListener {
        void onYes();

        void onCancel();
    }

    private CommonTipsDialogListener listener;

    public CommonTipsDialog(Context context, String message, String cancel, String confirm) {
        super(context);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, cancel, (dialog, which) -> {
            if (listener != null) listener.onCancel();
        });
        setButton(BUTTON_POSITIVE, confirm, (dialog, which) -> {
            if (listener != null) listener.onYes();
        });
    }

    public void setListener(CommonTipsDialogListener listener) {
        this.listener = listener;
    }
}
