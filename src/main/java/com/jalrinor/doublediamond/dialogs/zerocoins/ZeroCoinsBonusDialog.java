/*
 * Non-cancelable popup that shows a bonus coin amount, set beforehand through setBonusAmount and
 * formatted into the body text in onCreate.
 */
package com.jalrinor.doublediamond.dialogs.zerocoins;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;

public class ZeroCoinsBonusDialog extends BasePopupableDialog {

    private int mBonusAmount;

    public ZeroCoinsBonusDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zero_coins_bonus);
        // With cancel disabled, the OK button is the only way to close the dialog.
        setCancelable(false);

        final Context context = getContext();
        // getString formats the amount straight into the resource string; if setBonusAmount was
        // never called, the field's default of 0 is shown.
        String bonusTxt = context.getString(R.string.push_bonus_coins, mBonusAmount);

        TextView txtBody = findViewById(R.id.text_zero_coins_bonus_body);
        txtBody.setText(bonusTxt);

        Button btnOk = findViewById(R.id.btn_zero_coins_bonus_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setBonusAmount(int bonusAmount) {
        this.mBonusAmount = bonusAmount;
    }
}
