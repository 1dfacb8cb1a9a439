/*
 * Shows an indeterminate progress wheel tinted blue, built in code and set as the whole content,
 * with no title or background.
 */
package com.jalrinor.doublediamond.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ProgressBar;

import com.jalrinor.doublediamond.R;

/**
 * A blue spinning wheel on no background, shown while the player waits.
 */
public class BlueProgressDialog extends Dialog {

    public BlueProgressDialog(Context context) {
        super(context, R.style.NoTitleNoBackground);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.BLUE));
        setContentView(progressBar);
        // Back presses and outside touches don't close it, so the code that shows it must dismiss
        // it.
        setCancelable(false);
    }
}
