/*
 * Checks several popup dialogs by building each on a real activity, showing it and reading its
 * views. The text helper reads a TextView's content, and tapTwice clicks a button twice and then
 * drains the main looper, so a test can confirm that a reward is paid only once. The badge and bet
 * tests also check that their listeners are reached and that the dialog closes. The last test
 * opens five simpler dialogs and checks that their text or image was filled in.
 */
package com.jalrinor.doublediamond.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.MyDateFormatter;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.badgechanged.BadgeUpDialog;
import com.jalrinor.doublediamond.dialogs.betincreaseddialog.BetIncreasedDialog;
import com.jalrinor.doublediamond.dialogs.invitefriendsdialog.InviteFriendsDialog;
import com.jalrinor.doublediamond.dialogs.largewin.LargeWinDialog;
import com.jalrinor.doublediamond.dialogs.largewin.LargeWinTypeEnum;
import com.jalrinor.doublediamond.dialogs.updateavailable.UpdateAvailableDialog;
import com.jalrinor.doublediamond.dialogs.youwonfreecoins.YouWonFreeCoinsDialog;
import com.jalrinor.doublediamond.dialogs.zerocoins.ZeroCoinsBonusDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;
import com.jalrinor.doublediamond.xpsystem.Badge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The defaults are installed because some dialogs read their amounts from remote config,
        // for example the invite credits.
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mActivity.getResources().getXml(R.xml.remote_config_defaults)));
    }

    private static String text(Dialog dialog, int id) {
        // A missing view or one that is not a TextView makes this throw, failing the test at this
        // lookup.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tapTwice(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        dialog.findViewById(buttonId).performClick();
        // The looper is drained only after both clicks, so a dismissal posted by the first click
        // cannot stop the second click from reaching the button.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void badgeUpCollectPaysTheBonusOnce() {
        Session session = Session.getInstance(mActivity);
        BigNumber expected = session.getCredits().copy();
        // The expected total grows by the same 2500 given to the badge as its bonus, which the
        // collect listener pays into the session.
        expected.add(new BigNumber(2500));
        BadgeUpDialog dialog = new BadgeUpDialog(mActivity);
        dialog.setBadge(new Badge("Double Diamond", new BigNumber(100000), new BigNumber(2500), 0));
        dialog.setOnBadgeUpBonusCollectListener(session::addCredits);
        dialog.show();
        // A two-word badge name is shown split across two lines.
        assertEquals("Double\nDiamond", text(dialog, R.id.txt_badge_name));

        tapTwice(dialog, R.id.btn_badge_ok);
        assertEquals(expected, session.getCredits());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void betIncreasedButtonReachesItsListener() {
        int[] calls = {0};
        BetIncreasedDialog dialog = new BetIncreasedDialog(mActivity, 5000);
        dialog.setOnBetIncreasedDialogListener(() -> calls[0]++);
        dialog.show();
        // The bet of 5000 appears abbreviated as "5K" in the message.
        assertTrue(text(dialog, R.id.txt_message).contains("5K"));

        dialog.findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        // A single click calls the listener exactly once and closes the dialog.
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstCommitDialogsOpenWithTheirTextFilledIn() {
        int invites = RemoteConfigManager.getInstance().getAmountOfCreditsForInvites();
        InviteFriendsDialog invite = new InviteFriendsDialog(mActivity);
        invite.show();
        assertTrue(text(invite, R.id.earn_x_free_credits).contains(String.valueOf(invites)));
        String lastInvite = new SharedPreferencesManager(mActivity).getLastInviteFriendsDate();
        // Showing the invite dialog stores today's date as the last invite date.
        assertTrue(new MyDateFormatter().isToday(lastInvite));
        invite.findViewById(R.id.btn_no_thanks).performClick();
        assertFalse(invite.isShowing());

        LargeWinDialog largeWin = new LargeWinDialog(mActivity, LargeWinTypeEnum.JACKPOT);
        largeWin.show();
        // The JACKPOT type must put an image into the dialog.
        assertNotNull(((ImageView) largeWin.findViewById(R.id.img_view_large_win)).getDrawable());

        UpdateAvailableDialog update = new UpdateAvailableDialog(mActivity);
        update.show();
        assertEquals(mActivity.getString(R.string.popup_update), text(update, R.id.btn_update_positive));

        YouWonFreeCoinsDialog freeCoins = new YouWonFreeCoinsDialog(mActivity);
        freeCoins.setWinAmount(300);
        freeCoins.setNextTimeWinAmount(450);
        freeCoins.show();
        assertEquals("300 coins won!", text(freeCoins, R.id.text_title_you_won_free_coins));
        String body = text(freeCoins, R.id.text_body_you_won_free_coins);
        // Passing the body as the failure message shows the actual text. The won amount must
        // appear before the next-time amount.
        assertTrue(body, body.indexOf("300") < body.indexOf("450"));

        ZeroCoinsBonusDialog zeroCoins = new ZeroCoinsBonusDialog(mActivity);
        zeroCoins.setBonusAmount(777);
        zeroCoins.show();
        assertTrue(text(zeroCoins, R.id.text_zero_coins_bonus_body).contains("777"));
    }
}
