package com.brisatro.logistics.common.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's message dialog: a title, a message or a custom view, and up to two buttons.
 * Built with {@link AlertDialogBuilder}: {@code new AlertDialogBuilder(ctx)...create().cancelable(b).show()}.
 */
public class MessageDialog extends AlertDialog {

    protected MessageDialog(Context context) {
        super(context);
    }

    /**
     * Back and outside taps close the dialog only when cancelable is true.
     */
    public MessageDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public static class AlertDialogBuilder {
        private final Context context;
        private String title;
        private String message;
        private View view;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setTitle(title);
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);
            }
            // A button with a listener leaves closing to it, so a listener can keep the dialog
            // open (e.g. after a failed input check); one without a listener closes the dialog.
            dialog.setOnShowListener(d -> {
                bind(dialog, BUTTON_POSITIVE, positiveListener);
                bind(dialog, BUTTON_NEGATIVE, negativeListener);
            });
            return dialog;
        }

        private static void bind(MessageDialog dialog, int which, DialogInterface.OnClickListener listener) {
            if (dialog.getButton(which) != null) {
                dialog.getButton(which).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
