/*
 * Checks TickTimer through an anonymous subclass that records each onTick value and counts
 * onFinish calls, while the test moves Robolectric's main looper clock by hand.
 */
package com.daltaria.shoppingguide.ui.widget.dialog.global.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TickTimerTest {

    private final List<Long> ticks = new ArrayList<>();
    private int finishes;

    private TickTimer timer(long millis, long interval) {
        return new TickTimer(millis, interval) {
            @Override
            public void onFinish() {
                finishes++;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }
        };
    }

    @Test
    public void ticksAtTheIntervalUntilFinish() {
        // The first tick comes on the idle right after start, the second reports 2000 ms left
        // after 1000 ms, and idling past the end adds one more tick and exactly one finish.
        timer(3000, 1000).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, ticks.size());
        assertEquals(2000L, (long) ticks.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(3, ticks.size());
        assertEquals(1, finishes);
    }

    @Test
    public void cancelStopsTheTicks() {
        TickTimer timer = timer(5000, 1000);
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling after the first tick stops further ticks, and no finish follows even when the
        // looper runs past the 5000 ms end.
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, ticks.size());
        assertEquals(0, finishes);
    }
}
