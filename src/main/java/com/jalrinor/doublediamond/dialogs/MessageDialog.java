package com.jalrinor.doublediamond.dialogs;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;

/**
 * A popup of one message and one or two buttons (layout dialog_popup_message). Subclasses fill it in
 * from onCreate through showMessage.
 */
public class MessageDialog extends BasePopupableDialog {

    public MessageDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    /**
     * Sets the content, the message and the first button's word; returns that button.
     */
    protected Button showMessage(CharSequence message, int buttonTextId) {
        setContentView(R.layout.dialog_popup_message);
        TextView messageTextView = findViewById(R.id.txt_message);
        messageTextView.setText(message);
        Button button = findViewById(R.id.btn_positive);
        button.setText(buttonTextId);
        return button;
    }
}
