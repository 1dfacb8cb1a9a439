/*
 * Wires MainActivity's view fields to views found in a source hierarchy and forwards touches on
 * the credits view to the activity's onCreditsViewTouch, whose return value decides whether the
 * touch is consumed. The constructor must run after the activity's layout is in place, because
 * each lookup is a required one that fails when the id is absent or of the wrong type. unbind
 * reverses everything: it nulls the fields, detaches the touch listener and clears its own
 * references, so a second call throws.
 */
package com.jalrinor.doublediamond.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.ScoreTextView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Keeps the credits view so unbind can still detach the touch listener after the activity's
     * field is nulled.
     */
    private View view7f090142;

    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the window's decor view, which holds the whole content set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mBetTxtView = Utils.findRequiredViewAsType(source, R.id.txt_bet, "field 'mBetTxtView'", ScoreTextView.class);
        target.mNativeAdRootLayout = Utils.findRequiredViewAsType(source, R.id.native_add_layout_root, "field 'mNativeAdRootLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_credits, "field 'mCreditsTxtView' and method 'onCreditsViewTouch'");
        target.mCreditsTxtView = Utils.castView(view, R.id.txt_credits, "field 'mCreditsTxtView'", ScoreTextView.class);
        view7f090142 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onCreditsViewTouch(touchedView, event);
            }
        });
        target.mWinningTxtView = Utils.findRequiredViewAsType(source, R.id.txt_winnings, "field 'mWinningTxtView'", ScoreTextView.class);
        target.mCenterLineView = Utils.findRequiredView(source, R.id.view_center_line, "field 'mCenterLineView'");
        target.mBonusTimerTxtView = Utils.findRequiredViewAsType(source, R.id.text_timer_bonus, "field 'mBonusTimerTxtView'", TextView.class);
        target.mBonusTimerLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_linear_bonus_timer, "field 'mBonusTimerLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target right after this check makes unbind single-use; a repeated call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBetTxtView = null;
        target.mNativeAdRootLayout = null;
        target.mCreditsTxtView = null;
        target.mWinningTxtView = null;
        target.mCenterLineView = null;
        target.mBonusTimerTxtView = null;
        target.mBonusTimerLinearLayout = null;

        view7f090142.setOnTouchListener(null);
        view7f090142 = null;
    }
}
