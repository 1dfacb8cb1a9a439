/*
 * Shows the session's credits as their full string, with no title or background.
 */
package com.jalrinor.doublediamond.dialogs.creditspopup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.utils.Session;

/**
 * Shows the session's credits in full, where the main screen shows them abbreviated.
 */
public class CreditsPopupDialog extends Dialog {

    public CreditsPopupDialog(Context context) {
        super(context, R.style.NoTitleNoBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_credits_popup);
        // Read once in onCreate, which runs only on the first show of this instance, so showing
        // the same dialog again keeps the old figure.
        String credits = Session.getInstance(getContext()).getCredits().toString();
        TextView creditsTextView = findViewById(R.id.txt_credits_full);
        creditsTextView.setText(getContext().getString(R.string.credits_full, credits));
    }
}
