/*
 * Fills the shared badge layout for its subclasses: the title, the badge image, the formatted
 * badge name and a button that dismisses, which in turn notifies the popup queue through
 * BasePopupableDialog.
 */
package com.jalrinor.doublediamond.dialogs.badgechanged;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;
import com.jalrinor.doublediamond.xpsystem.Badge;
import com.jalrinor.doublediamond.xpsystem.BadgeNameFormatter;

/**
 * Shows a badge's image and name (layout dialog_badge_changed) under a title.
 */
abstract class BadgeChangedDialog extends BasePopupableDialog {

    /**
     * Read by showBadge, so setBadge must come before the first show; onCreate runs then and would
     * fail on null.
     */
    protected Badge mBadge;

    BadgeChangedDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    public void setBadge(Badge badge) {
        mBadge = badge;
    }

    /**
     * Call from onCreate, after setBadge. Returns the button, which only dismisses so far.
     */
    protected Button showBadge(int titleId) {
        setContentView(R.layout.dialog_badge_changed);
        TextView title = findViewById(R.id.txt_badge_title);
        title.setText(titleId);
        ImageView image = findViewById(R.id.img_badge);
        image.setImageResource(mBadge.getDrawableId());
        TextView name = findViewById(R.id.txt_badge_name);
        name.setText(new BadgeNameFormatter().format(mBadge.getName()));
        Button button = findViewById(R.id.btn_badge_ok);
        // Subclasses may replace this click listener on the returned button, as BadgeUpDialog
        // does.
        button.setOnClickListener(v -> dismiss());
        return button;
    }
}
