/*
 * Checks that ScoreUpdateAnimation, given a range from 100 to 1100, ends by showing 1100 in a
 * ScoreTextView. Its finish callback should run exactly once, and only after main-looper time has
 * passed.
 */
package com.jalrinor.doublediamond.scoreupdate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.ScoreTextView;
import com.jalrinor.doublediamond.abbreviation.WinningsAbbreviator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScoreUpdateAnimationTest {

    @Test
    public void countsUpToTheTargetThenTellsTheListener() {
        ScoreTextView textView = new ScoreTextView(RuntimeEnvironment.getApplication());
        // The expected text "1100" shows that the abbreviator leaves a number this small
        // unshortened.
        textView.setAbbreviator(new WinningsAbbreviator());
        int[] finished = {0};
        ScoreUpdateAnimation animation = new ScoreUpdateAnimation(() -> finished[0]++);
        animation.setRange(new BigNumber(100), new BigNumber(1100));
        animation.update(textView);

        assertEquals(0, finished[0]);
        // Moving the paused main looper on by two seconds lets the count-up finish. Before that,
        // the callback has not run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1100", textView.getText().toString());
        assertEquals(1, finished[0]);
    }
}
