/*
 * Caps an EditText's length and shows a live character count: the constructor writes the starting
 * count, and afterTextChanged trims any overflow before it rewrites that count.
 */
package com.lanrivik.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an EditText to at most maxLength characters and shows the count as "n/max" in a TextView.
 */
public class TextWatch implements TextWatcher {
    private final EditText editText;
    private final TextView countView;
    private final int maxLength;

    public TextWatch(Activity activity, EditText editText, TextView countView, int maxLength) {
        this.editText = editText;
        this.countView = countView;
        this.maxLength = maxLength;
        countView.setText(editText.length() + "/" + maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Pasting 12 characters with maxLength 10 deletes characters 10 and 11 and puts the cursor
        // at 10; the delete itself triggers this method again, which then finds the text within
        // the cap.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            editText.setSelection(maxLength);
        }
        // This runs after any trim, so the shown count stays at or below maxLength.
        countView.setText(s.length() + "/" + maxLength);
    }
}
