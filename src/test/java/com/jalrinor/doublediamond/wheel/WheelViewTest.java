/*
 * Scrolls a cyclic WheelView filled by SlotAdapter. It checks that listeners hear start and then
 * finish, and that the stop position wraps round the reel strip. It also checks that a short
 * scroll with stop-on-middle set stops between items, reported as position -1. Last, it lays out
 * and draws the wheel onto a bitmap, which asserts nothing and passes as long as drawing does not
 * throw.
 */
package com.jalrinor.doublediamond.wheel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jalrinor.doublediamond.adapters.SlotAdapter;
import com.jalrinor.doublediamond.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void scrollStopsOnAnItemOrHalfwayOnABlank() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new SlotAdapter(RuntimeEnvironment.getApplication()));
        wheel.setCyclic(true);
        wheel.setCurrentItem(3);
        List<String> events = new ArrayList<>();
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished");
            }
        });

        // The negative distance moves forward by 340 items from item 3, so the expected stop is (3
        // + 340) mod the reel length. "started" is reported at once, but "finished" only after the
        // main looper advances.
        wheel.scroll(-340, 2000);
        assertEquals(List.of("started"), events);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("started", "finished"), events);
        // Cyclic: 3 + 340 wraps round the strip.
        assertEquals((3 + 340) % Constants.getReelLength(), wheel.getCurrentItemPos());

        wheel.setStopOnMiddle(true);
        wheel.scroll(-10, 500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // -1 marks a stop halfway onto a blank. Four events means two full start and finish pairs.
        assertEquals(-1, wheel.getCurrentItemPos());
        assertEquals(4, events.size());

        // The view needs a size from layout before it can be drawn.
        wheel.layout(0, 0, 90, 300);
        wheel.draw(new Canvas(Bitmap.createBitmap(90, 300, Bitmap.Config.ARGB_8888)));
    }
}
