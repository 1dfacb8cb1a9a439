/*
 * Feeds credit totals to ExperienceCalculator with three badges. It checks the current and next
 * badge, the percent toward the next badge, and the order of badge-change callbacks, including a
 * drop back to a lower badge. The badges are added out of threshold order, so the expected results
 * depend on the calculator keeping them sorted by threshold.
 */
package com.jalrinor.doublediamond.xpsystem;

import static org.junit.Assert.assertEquals;

import com.jalrinor.doublediamond.BigNumber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ExperienceCalculatorTest {

    private final List<String> mChanges = new ArrayList<>();

    private ExperienceCalculator calculator() {
        ExperienceCalculator calculator = new ExperienceCalculator();
        calculator.setOnBadgeChangeListener(new OnBadgeChangeListener() {
            @Override
            public void onBadgeIncreased(Badge newBadge) {
                mChanges.add("up " + newBadge.getName());
            }

            @Override
            public void onBadgeDecreased(Badge badge) {
                mChanges.add("down " + badge.getName());
            }
        });
        // Added out of order: the list keeps them by threshold.
        calculator.addBadge(new Badge("Triple Diamond", new BigNumber(25000), new BigNumber(2500)));
        calculator.addBadge(new Badge("Newbie", new BigNumber(0), new BigNumber()));
        calculator.addBadge(new Badge("Silver", new BigNumber(5000), new BigNumber(500)));
        return calculator;
    }

    @Test
    public void badgeChangesFollowCreditsAndReportPercentToNextBadge() {
        ExperienceCalculator calculator = calculator();
        calculator.updateExperience(new BigNumber(1000));
        assertEquals("Newbie", calculator.getCurrentBadge().getName());
        assertEquals("Silver", calculator.getNextBadge().getName());
        // 1000 out of Silver's 5000 threshold is 20 percent.
        assertEquals(20, calculator.getExperiencePercent());

        BigNumber credits = new BigNumber(10000);
        calculator.updateExperience(credits);
        // The BigNumber passed in is expected to stay unchanged after updateExperience.
        assertEquals("10000", credits.toString());
        assertEquals("Silver", calculator.getCurrentBadge().getName());
        // 10000 lies between Silver at 5000 and Triple Diamond at 25000: (10000 − 5000) / (25000 −
        // 5000) = 25 percent.
        assertEquals(25, calculator.getExperiencePercent());

        // At 4999 the badge drops back to Newbie, and the percent is 4999 / 5000 = 99.98,
        // truncated to 99. The huge total then reaches Triple Diamond, which the test expects to
        // stay reported as the next badge.
        calculator.updateExperience(new BigNumber(4999));
        calculator.updateExperience(new BigNumber("100000000000000000000"));
        assertEquals("Triple Diamond", calculator.getNextBadge().getName());
        // On the last badge the previous percent stays.
        assertEquals(99, calculator.getExperiencePercent());
        assertEquals(List.of("up Silver", "down Newbie", "up Triple Diamond"), mChanges);
    }
}
