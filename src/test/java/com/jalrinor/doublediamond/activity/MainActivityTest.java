/*
 * Robolectric tests that drive MainActivity through its real views, dialogs and Session. setUp
 * clears the Session singleton and loads remote config defaults from XML. startGame then sets the
 * credits before the activity is built, and closes the start dialog. The Choreographer is paused,
 * so time moves only when a test calls idle in 16 ms frames, which lets reel animations and credit
 * count-ups finish on demand. Results are read from Session, from visible views, from the dialogs
 * ShadowDialog recorded, and from ShadowLog lines.
 */
package com.jalrinor.doublediamond.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.GameLauncher;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.abbreviation.CreditsAbbreviator;
import com.jalrinor.doublediamond.dialogs.RemoveAdsDialog;
import com.jalrinor.doublediamond.dialogs.betincreaseddialog.BetIncreasedDialog;
import com.jalrinor.doublediamond.dialogs.bettoolarge.BetTooLargeDialog;
import com.jalrinor.doublediamond.dialogs.coinspurchased.CoinsPurchasedAlertDialog;
import com.jalrinor.doublediamond.dialogs.startdialog.view.HomeDialog;
import com.jalrinor.doublediamond.dialogs.zerocoins.ZeroCoinsTimerDialog;
import com.jalrinor.doublediamond.iap.PurchaseCoinsItem;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.Constants;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // Each test starts as a new process would: no session yet.
        Field session = Session.class.getDeclaredField("sInstance");
        session.setAccessible(true);
        // The field is static, so it is set on null. The next getInstance then builds a new
        // Session that reads the stored credits again.
        session.set(null, null);
        // Remote config values such as ad unit IDs and the jackpot ad increment come from the
        // app's remote_config_defaults XML here. A test can swap in a subclass to change a single
        // key.
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mContext.getResources().getXml(R.xml.remote_config_defaults)));
    }

    private MainActivity startGame(long credits) {
        // Animations then move a frame at each step of idle.
        ShadowChoreographer.setPaused(true);
        // Credits are set before the activity is built so the screen starts from them. This is why
        // startGame(0) opens straight into the zero-credits countdown.
        Session.getInstance(mContext).setCredits(new BigNumber(credits));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start dialog opens on launch and sits over the game, so it is closed before the test
        // plays.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeDialog) {
                dialog.dismiss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle(long millis) {
        // Time advances in 16 ms slices instead of one jump, so each paused frame runs in order.
        // For example, idle(5000) runs 313 slices: 0, 16, and so on up to 4992.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static boolean isShowing(Class<? extends Dialog> type) {
        // getShownDialogs also keeps dialogs that were already dismissed, hence the isShowing
        // check on each one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchReachesMainActivityWithStartDialogOpen() throws Exception {
        // Unlike startGame, this goes through the manifest's launcher activity, so the whole
        // start-up path down to MainActivity runs.
        Activity game = GameLauncher.launch();
        assertTrue(game instanceof MainActivity);
        assertTrue(isShowing(HomeDialog.class));
    }

    @Test
    public void spinTakesTheBetAndAddsTheWinnings() {
        MainActivity activity = startGame(1000);
        Session session = Session.getInstance(activity);
        activity.findViewById(R.id.btn_spin).performClick();
        assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());
        idle(5000);

        // 3 is the starting bet, as betButtonsChangeTheBetShown shows. A win of 20, for example,
        // gives 1000 - 3 + 20 = 1017, and no win leaves 997.
        BigNumber expected = new BigNumber(1000 - 3);
        expected.add(session.getWinnings());
        assertEquals(expected, session.getCredits());
        assertEquals(1, session.getSpinsCountManager().getSpinsCount());
    }

    @Test
    public void betMaxAndSpinFromTheBetIncreasedDialogKeepsTheButtonsOffWhileTheReelsTurn() {
        MainActivity activity = startGame(1000);
        activity.findViewById(R.id.btn_spin).performClick();
        // Win popups can stack above the dialog this bet change brings up, so the loop below
        // dismisses the newest dialog until BetIncreasedDialog is on top.
        activity.onBetIncreased(5);
        idle(5000);
        // Popups of a win come first.
        while (!(ShadowDialog.getLatestDialog() instanceof BetIncreasedDialog)) {
            ShadowDialog.getLatestDialog().dismiss();
            idle(100);
        }
        // After its positive button is tapped, spin stays disabled 100 ms later while the second
        // spin turns, and the total reaches 2 once that spin ends.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle(100);
        assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());
        idle(5000);
        assertEquals(2, Session.getInstance(activity).getSpinsCountManager().getSpinsCount());
    }

    @Test
    public void badgeBonusCollectedDuringTheCreditsCountUpStaysOnScreen() {
        MainActivity activity = startGame(1000);
        Session session = Session.getInstance(activity);
        // Spins until one pays, so the credits count-up is still running when the badge bonus
        // arrives.
        do {
            activity.findViewById(R.id.btn_spin).performClick();
            idle(2700);
        } while (session.getWinnings().equals(BigNumber.ZERO));

        activity.onBadgeUpBonusCollected(new BigNumber(500));
        idle(3000);
        TextView credits = activity.findViewById(R.id.txt_credits);
        // The text must equal the abbreviated final credits, which include the bonus, so the
        // count-up's end value did not overwrite it.
        assertEquals(new CreditsAbbreviator().abbreviate(session.getCredits()), credits.getText().toString());
    }

    @Test
    public void jackpotInterstitialReturnsAfterTheConfiguredNumberOfJackpots() {
        // Only jackpot_show_ad_increment is overridden, to "1". Every other key falls back to the
        // XML defaults.
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mContext.getResources().getXml(R.xml.remote_config_defaults)) {
                    @Override
                    public String getValue(String key) {
                        return "jackpot_show_ad_increment".equals(key) ? "1" : super.getValue(key);
                    }
                });
        MainActivity activity = startGame(1000);
        int diamond = 0;
        // Finds the diamond's index by scanning symbols, so the test does not depend on where the
        // diamond sits in the reel order.
        while (Constants.getSymbol(diamond) != Constants.DIAMOND) {
            diamond++;
        }
        for (int jackpot = 0; jackpot < 3; jackpot++) {
            for (int wheel = 1; wheel <= 3; wheel++) {
                ((WheelView) activity.findViewById(wheel)).setCurrentItem(diamond);
            }
            // Calling reel 3's scroll callbacks directly makes the activity judge the reels just
            // as they were set, with no animation.
            activity.onScrollingStarted(activity.findViewById(3));
            activity.onScrollingFinished(activity.findViewById(3));
            // The spin button comes back only once the jackpot's popups are closed, so each round
            // dismisses dialogs until it is enabled.
            while (!activity.findViewById(R.id.btn_spin).isEnabled()) {
                ShadowDialog.getLatestDialog().dismiss();
                idle(100);
            }
        }
        // Shown after the first jackpot and again after the third.
        String shown = "interstitial " + RemoteConfigManager.getInstance().getAdMobAfterJackpotInterstitialID() + " shown";
        // MobileAds log lines are counted by exact text, which includes the configured
        // interstitial ID.
        assertEquals(2, ShadowLog.getLogsForTag("MobileAds").stream().filter(log -> log.msg.equals(shown)).count());
    }

    @Test
    public void betButtonsChangeTheBetShown() {
        MainActivity activity = startGame(1000);
        TextView bet = activity.findViewById(R.id.txt_bet);
        // 3 is both the starting bet and what bet max gives. Bet one sets 1, and plus and minus
        // move the bet by 1.
        assertEquals("3", bet.getText().toString());
        activity.findViewById(R.id.btn_betone).performClick();
        assertEquals("1", bet.getText().toString());
        activity.findViewById(R.id.btn_bet_plus).performClick();
        assertEquals("2", bet.getText().toString());
        activity.findViewById(R.id.btn_bet_minus).performClick();
        assertEquals("1", bet.getText().toString());
        activity.findViewById(R.id.btn_betmax).performClick();
        assertEquals("3", bet.getText().toString());
    }

    @Test
    public void betLargerThanCreditsOpensDialogAndSpinsNothing() {
        // Credits of 2 are below the starting bet of 3.
        MainActivity activity = startGame(2);
        activity.findViewById(R.id.btn_spin).performClick();
        idle(5000);
        assertTrue(isShowing(BetTooLargeDialog.class));
        // Credits stay at 2, so the refused bet was never taken.
        assertEquals(new BigNumber(2), Session.getInstance(activity).getCredits());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_center_line).getVisibility());
    }

    @Test
    public void startDialogOpensRemoveAdsAndABoughtCoinPackPaysItsCoins() {
        // Unlike startGame, the start dialog is left open here, because the remove-ads button is
        // on it.
        Session.getInstance(mContext).setCredits(new BigNumber(1000));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_home_remove_ads).performClick();
        assertTrue(isShowing(RemoveAdsDialog.class));

        // This is a static switch, so it is turned off in finally even if the purchase throws,
        // leaving later tests with normal billing.
        BillingClient.setGrantsPurchasesForTest(true);
        try {
            PurchaseCoinsItem item = new PurchaseCoinsItem(RemoteConfigManager.getInstance().getTierPurchaseSKU(1));
            // The pack is set to 5000 coins, so 1000 + 5000 = 6000 credits are expected once the
            // purchase is handled.
            item.setNumCoins(5000);
            activity.purchase(item);
            // Idling runs the queued purchase handling, which pays the coins and shows the
            // confirmation dialog.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BillingClient.setGrantsPurchasesForTest(false);
        }
        assertEquals(new BigNumber(6000), Session.getInstance(mContext).getCredits());
        assertTrue(isShowing(CoinsPurchasedAlertDialog.class));
    }

    @Test
    public void zeroCreditsOpenTheCountdownDialog() {
        // No spin is needed: building the game with 0 credits shows the countdown dialog at once.
        startGame(0);
        assertTrue(isShowing(ZeroCoinsTimerDialog.class));
    }
}
