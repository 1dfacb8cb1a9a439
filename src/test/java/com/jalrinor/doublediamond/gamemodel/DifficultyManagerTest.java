/*
 * Checks that DifficultyManager begins at the configured start level. It should move to the end
 * level only once the spin count passes the configured step, and to the one-trillion level once
 * credits exceed a trillion. It also checks that the level reached carries into a new instance.
 * Every expected level is read from RemoteConfigManager after the XML defaults are loaded, so the
 * test follows whatever those defaults hold.
 */
package com.jalrinor.doublediamond.gamemodel;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;

import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DifficultyManagerTest {

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mContext.getResources().getXml(R.xml.remote_config_defaults)));
    }

    @Test
    public void startsAtStartLevelThenMovesToEndAndTrillionLevels() {
        RemoteConfigManager rm = RemoteConfigManager.getInstance();
        DifficultyManager manager = new DifficultyManager(mContext);
        // A one-element array lets the lambda store the level it was given, because a lambda
        // cannot assign a local int.
        int[] increased = {0};
        manager.setOnLevelIncreaseListener(level -> increased[0] = level);
        assertEquals(rm.getDifficultyLevelStart(), manager.getLevel());

        int step = rm.getDifficultyLevelStepNumberOfSpins();
        // A spin count equal to the step leaves the level unchanged. The change needs a count
        // above the step, as the call with step + 1 shows.
        manager.changeLevelIfNeeded(new BigNumber(100), step);
        assertEquals(rm.getDifficultyLevelStart(), manager.getLevel());

        manager.changeLevelIfNeeded(new BigNumber(100), step + 1);
        assertEquals(rm.getDifficultyLevelEnd(), manager.getLevel());
        assertEquals(rm.getDifficultyLevelEnd(), increased[0]);

        // 1,000,000,000,001 is one above a trillion. It is passed as a string because it is too
        // large for an int.
        manager.changeLevelIfNeeded(new BigNumber("1000000000001"), step + 2);
        assertEquals(rm.getDifficultyLevelAtOneTrillion(), manager.getLevel());
        // The level is kept across instances.
        assertEquals(rm.getDifficultyLevelAtOneTrillion(), new DifficultyManager(mContext).getLevel());
    }
}
