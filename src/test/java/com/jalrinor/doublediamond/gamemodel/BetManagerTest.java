/*
 * Checks how BetManager steps the bet and widens its bet pool, with 1000 credits in the Session
 * and the remote-config defaults loaded from the app's XML. The first test works within the
 * starting pool using betOne, decreaseBet, increaseBet and betMax. The second turns on the end
 * level, lets updatePool unlock larger bets, and then builds a second manager on 7 credits to
 * check that the unlocked bets are still there.
 */
package com.jalrinor.doublediamond.gamemodel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BetManagerTest {

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Runs before each test, so each one starts from the XML defaults and 1000 credits.
        // Session is reached through getInstance, so a credit change would otherwise carry from
        // one test into the next.
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mContext.getResources().getXml(R.xml.remote_config_defaults)));
        Session.getInstance(mContext).setCredits(new BigNumber(1000));
    }

    @Test
    public void primaryPoolStepsWithinOneToThree() {
        BetManager manager = new BetManager(mContext);
        // A new manager is expected to start on 3, the top of the pool 1 to 3. After betOne,
        // decreaseBet at 1 leaves 1, so the low end clamps rather than wrapping.
        assertEquals(3, manager.getBet());
        manager.betOne();
        assertEquals(1, manager.getBet());
        manager.decreaseBet();
        assertEquals(1, manager.getBet());
        // Three increases from 1 would pass 3 without a ceiling, so expecting 3 shows the top
        // clamps too.
        manager.increaseBet();
        manager.increaseBet();
        manager.increaseBet();
        assertEquals(3, manager.getBet());
        // Without the end level, more credits unlock nothing.
        manager.updatePool(true);
        manager.betMax();
        assertEquals(3, manager.getBet());
    }

    @Test
    public void endLevelUnlocksBetsTheCreditsCoverAndKeepsThem() {
        BetManager manager = new BetManager(mContext);
        List<Long> increases = new ArrayList<>();
        // Records each value passed to the bet-increase listener. The assertion expects one call
        // carrying 25, not one call per unlocked bet.
        manager.setOnBetIncreaseListener(increases::add);
        manager.setIsEndLevel(true);
        manager.updatePool(true);
        // 1000 credits reach the thresholds 100, 500 and 1000: bets 5, 10 and 25.
        assertEquals(List.of(25L), increases);
        manager.betMax();
        assertEquals(25, manager.getBet());
        manager.betOne();
        assertEquals(1, manager.getBet());

        // Cuts credits to 7 and builds a new manager. That manager must get the unlocked pool from
        // stored state, not from the first manager.
        Session.getInstance(mContext).setCredits(new BigNumber(7));
        BetManager restored = new BetManager(mContext);
        restored.increaseBet();
        assertEquals(5, restored.maxAvailableBet());
        // From 10, one increase reaches 25 even on 7 credits. A further increase leaves it at 25,
        // the ceiling.
        restored.setBet(10);
        restored.increaseBet();
        assertEquals(25, restored.getBet());
        restored.increaseBet();
        assertEquals(25, restored.getBet());
    }
}
