/*
 * Builds a dialog whose vertical, centred layout holds a progress spinner and, when a non-empty
 * message is given, a line of text under it.
 */
package com.lanrivik.network.loding;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class YWLoadingDialog extends Dialog {
    public YWLoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16 density-independent pixels to pixels; at a density of 2.0 the padding is 32
        // pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        // A null or empty message shows only the spinner, as with the empty string RequestCall
        // passes.
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
        // Touches outside never close the dialog; whether the back key does is left to
        // setCancelable.
        setCanceledOnTouchOutside(false);
    }
}
