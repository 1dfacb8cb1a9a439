package com.jalrinor.doublediamond.dialogs.badgechanged;

import android.content.Context;
import android.os.Bundle;

import com.jalrinor.doublediamond.R;

/**
 * Tells the player that the credits fell back to a lower badge.
 */
public class BadgeDownDialog extends BadgeChangedDialog {

    public BadgeDownDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBadge(R.string.badge_down_title);
    }
}
