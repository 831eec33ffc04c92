package com.selriren.android.Utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirmation dialog with an OK and a cancel button.
 */
public class DialogUtils {

    public static void makeDialog(Context context, String title, String message, String okText, String cancelText,
                                  boolean cancelable, onDialogUtilsOkClick okClick, onDialogUtilsCancelClick cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> {
                    dialog.dismiss();
                    if (okClick != null) okClick.onOKClick();
                })
                .setNegativeButton(cancelText, (dialog, which) -> {
                    dialog.dismiss();
                    if (cancelClick != null) cancelClick.onCancelClick();
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public interface onDialogUtilsOkClick {
        void onOKClick();
    }

    public interface onDialogUtilsCancelClick {
        void onCancelClick();
    }
}
