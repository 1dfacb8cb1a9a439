/*
 * Shows a titleless update prompt with two buttons: the positive one reports the tap to a
 * registered listener and then closes the dialog, while the negative one only closes it.
 */
package com.jalrinor.doublediamond.dialogs.updateavailable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrinor.doublediamond.R;

public class UpdateAvailableDialog extends Dialog {

	/**
	 * Set through setOnUpdateClickListener and must be assigned before the positive button is
	 * tapped, because its handler calls it directly.
	 */
	private OnUpdateClickListener onUpdateClickListener;

	public UpdateAvailableDialog(Context context) {
		super(context, R.style.NoTitle);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_available);

		Button btnPositive = findViewById(R.id.btn_update_positive);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it acts while the dialog is still showing.
				onUpdateClickListener.onUpdateClicked();
				UpdateAvailableDialog.this.dismiss();
			}
		});

		Button btnNegative = findViewById(R.id.btn_update_negative);
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateAvailableDialog.this.dismiss();
			}
		});
	}

	public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
		this.onUpdateClickListener = onUpdateClickListener;
	}
}
