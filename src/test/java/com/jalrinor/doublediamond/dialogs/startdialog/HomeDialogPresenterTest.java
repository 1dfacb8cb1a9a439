/*
 * Tests HomeDialog driven by HomeDialogPresenter. setUp links the view and presenter in both
 * directions and installs a callback that records the name of each call in mCalls. The tests check
 * three things: credits are abbreviated and the badge and progress are shown, every button reaches
 * its callback and play closes the dialog, and the remove-ads button changes only when the dialog
 * is shown or refreshed.
 */
package com.jalrinor.doublediamond.dialogs.startdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.startdialog.view.HomeDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.xpsystem.Badge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogPresenterTest {

    private final List<String> mCalls = new ArrayList<>();
    private HomeDialog mDialog;
    private HomeDialogPresenter mPresenter;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The defaults come first because the dialog reads remote config values, such as the
        // more-games URL.
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(context.getResources().getXml(R.xml.remote_config_defaults)));
        mDialog = new HomeDialog(Robolectric.buildActivity(Activity.class).setup().get());
        mPresenter = new HomeDialogPresenter(mDialog);
        // The dialog needs its presenter before show, and the presenter already holds the dialog,
        // so the two are linked both ways.
        mDialog.setPresenter(mPresenter);
        mPresenter.setCallback(new IStartDialogCallback() {
            // The value returned by toggleSound drives the sound label after the click.
            public boolean toggleSound() { mCalls.add("toggleSound"); return true; }
            public void onBuyCoinsBtnClicked() { mCalls.add("buyCoins"); }
            public void openUrl(String url) { mCalls.add("openUrl " + url); }
            public void highScores() { mCalls.add("highScores"); }
            public void updateBetPool() { mCalls.add("updateBetPool"); }
            public void onRemoveAdsButtonClicked() { mCalls.add("removeAds"); }
            public void onNoMoreAds() { mCalls.add("noMoreAds"); }
        });
    }

    private String text(int id) {
        return ((TextView) mDialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAbbreviatedCreditsBadgeAndProgress() {
        // Credits of 1,500,000 are shown as "1M+".
        Session.getInstance(mDialog.getContext()).setCredits(new BigNumber("1500000"));
        mDialog.show();
        assertEquals("1M+", text(R.id.txt_home_credits));

        Badge doubleDiamond = new Badge("Double Diamond", new BigNumber(10), new BigNumber(), R.drawable.double_diamond);
        Badge tripleDiamond = new Badge("Triple Diamond", new BigNumber(20), new BigNumber(), R.drawable.triple_diamond);
        // The current badge supplies the image and name, the next badge names the target, and 40
        // is both the bar value and the percentage in the text.
        mPresenter.updateExperience(doubleDiamond, tripleDiamond, 40);
        ImageView badge = mDialog.findViewById(R.id.img_home_badge);
        ProgressBar bar = mDialog.findViewById(R.id.progress_home_experience);
        // The shadow records which drawable resource the image came from, proving that the badge's
        // resource was used.
        assertEquals(R.drawable.double_diamond, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals("Double\nDiamond", text(R.id.txt_home_badge_name));
        assertEquals(40, bar.getProgress());
        assertEquals("40% to Triple Diamond", text(R.id.txt_home_experience));

        // the top badge is its own next badge: the bar is full whatever percent is kept
        mPresenter.updateExperience(tripleDiamond, tripleDiamond, 40);
        assertEquals(100, bar.getProgress());
        assertEquals("Top badge reached", text(R.id.txt_home_experience));
    }

    @Test
    public void eachButtonReachesItsCallbackAndPlayCloses() {
        // Sound is set to unmuted before show, so the label starts at "on".
        mPresenter.setSoundMuted(false);
        mDialog.show();
        assertEquals("Sound: on", text(R.id.btn_home_sound));
        // The button order matches the expected call order. More games opens the URL from remote
        // config, and play triggers updateBetPool and closes the dialog.
        int[] buttons = {R.id.btn_home_sound, R.id.btn_home_buy_coins, R.id.btn_home_remove_ads,
                R.id.btn_home_high_scores, R.id.btn_home_more_games, R.id.btn_home_play};
        for (int id : buttons) {
            mDialog.findViewById(id).performClick();
        }
        String url = RemoteConfigManager.getInstance().getMoreAppsURL();
        assertEquals(Arrays.asList("toggleSound", "buyCoins", "removeAds", "highScores",
                "openUrl " + url, "updateBetPool"), mCalls);
        // toggleSound answered muted
        assertEquals("Sound: off", text(R.id.btn_home_sound));
        assertFalse(mDialog.isShowing());
    }

    @Test
    public void removeAdsButtonFollowsTheSettingOnShowAndRefresh() {
        View removeAds = mDialog.findViewById(R.id.btn_home_remove_ads);
        mPresenter.setShowRemoveAdsBtn(false);
        mDialog.show();
        assertEquals(View.GONE, removeAds.getVisibility());

        mPresenter.setShowRemoveAdsBtn(true);
        // Changing the setting alone leaves the visible button unchanged until a show or a forced
        // refresh.
        assertEquals(View.GONE, removeAds.getVisibility());
        mPresenter.forceRefreshRemoveAdsButton();
        assertEquals(View.VISIBLE, removeAds.getVisibility());

        mPresenter.setShowRemoveAdsBtn(false);
        mPresenter.forceRefreshRemoveAdsButton();
        assertEquals(View.GONE, removeAds.getVisibility());
        // Across the show and both refreshes, noMoreAds is called exactly once, and no other
        // callback is reached.
        assertEquals(Arrays.asList("noMoreAds"), mCalls);
    }
}
