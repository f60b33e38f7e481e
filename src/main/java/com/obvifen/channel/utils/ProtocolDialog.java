/*
 * Modal user-agreement dialog built on CommomDialog, with its texts taken from string resources;
 * its two buttons report to an IProtocolDialogCallback.
 */
package com.obvifen.channel.utils;

import android.app.Dialog;
import android.content.Context;

import com.fenrelia.kuyousdk.R;
import com.zenberix.CommomDialog;

/**
 * The user agreement: agreeing closes it and calls onConfirm, declining calls onCancel.
 */
public class ProtocolDialog extends CommomDialog {

    public interface IProtocolDialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * callback must be non-null, since the click handler calls it without a check.
     */
    public ProtocolDialog(Context context, final IProtocolDialogCallback callback) {
        super(context, context.getString(R.string.protocol_content), new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Agreeing dismisses first and then reports; declining leaves the dialog shown
                    // for onCancel to handle.
                    dialog.dismiss();
                    callback.onConfirm();
                } else {
                    callback.onCancel();
                }
            }
        });
        setTitle(context.getString(R.string.protocol_title));
        setPositiveButton(context.getString(R.string.protocol_agree));
        setNegativeButton(context.getString(R.string.protocol_decline));
        // Not cancelable, so it does not close without a button choice.
        setCancelable(false);
    }
}
