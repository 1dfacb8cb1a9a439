/*
 * Non-cancelable popup that announces a free-coin win. Callers set this win's amount and the
 * next-time amount before the dialog is first shown, and onCreate formats both into the title and
 * body. The OK button only dismisses it.
 */
package com.jalrinor.doublediamond.dialogs.youwonfreecoins;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;

public class YouWonFreeCoinsDialog extends BasePopupableDialog {

    /**
     * Both amounts are read only in onCreate, which runs once per dialog, so setters called after
     * the first show leave the displayed text unchanged.
     */
    private int mWinAmount;
    private int mNextTimeWinAmount;

    public YouWonFreeCoinsDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_you_won_free_coins);
        // The back button and outside taps cannot close it, so the OK button is the only way out.
        setCancelable(false);
        Context context = getContext();

        TextView title = findViewById(R.id.text_title_you_won_free_coins);
        TextView body = findViewById(R.id.text_body_you_won_free_coins);

        String titleTxt = String.format(context.getString(R.string.x_coins_won), mWinAmount);
        // The body format takes two arguments in this order: this win, then the next-time amount.
        // For example, 100 and 200 fill its first and second placeholders.
        String bodyTxt = String.format(context.getString(R.string.congrats_win_coins), mWinAmount, mNextTimeWinAmount);

        title.setText(titleTxt);
        body.setText(bodyTxt);

        Button btnOk = findViewById(R.id.btn_ok_you_won_free_coins);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setWinAmount(int winAmount) {
        this.mWinAmount = winAmount;
    }

    public void setNextTimeWinAmount(int nextTimeWinAmount) {
        this.mNextTimeWinAmount = nextTimeWinAmount;
    }

}
