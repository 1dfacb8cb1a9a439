/*
 * Shows a non-cancelable dialog that invites the user to invite friends for free credits. It fills
 * in the credit amount from RemoteConfigManager and stores today's date as the last time the
 * invite was shown. The dialog closes only through its no-thanks button, whose click is wired by
 * ButterKnife.
 */
package com.jalrinor.doublediamond.dialogs.invitefriendsdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrinor.doublediamond.MyDateFormatter;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

public class InviteFriendsDialog extends BasePopupableDialog {
    public InviteFriendsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Since the dialog is not cancelable, back presses and taps outside do not close it; only
        // onNoThanksBtnClicked does.
        setCancelable(false);
        setContentView(R.layout.dialog_invite_friends);

        // Binding has to follow setContentView so that btn_no_thanks exists when its click handler
        // is attached.
        ButterKnife.bind(this);

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int amountOfCredits = remoteConfigManager.getAmountOfCreditsForInvites();
        TextView earnXFreeCreditsTextView = findViewById(R.id.earn_x_free_credits);
        // The remote credit count fills the format argument of the string resource.
        earnXFreeCreditsTextView.setText(getContext().getString(R.string.earn_free_credits_invite_friends, amountOfCredits));

        // Shown today, so MainActivity.isAllowedToShowInviteFriends waits for another day.
        new SharedPreferencesManager(getContext()).setLastInviteFriendsDate(new MyDateFormatter().formatToday());
    }

    /**
     * Nothing is released here, because this dialog keeps no handler, timer or ad listener of its
     * own.
     */
    @Override
    public void detachListeners() {

    }

    @OnClick(R.id.btn_no_thanks)
    void onNoThanksBtnClicked() {
        dismiss();
    }
}
