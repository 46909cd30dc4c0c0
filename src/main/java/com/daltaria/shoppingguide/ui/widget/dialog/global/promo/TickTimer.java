/*
 * Counts down on a Handler: start records a deadline on the elapsed-realtime clock and posts
 * message 1. Each handled message calls onTick with the time left and reschedules itself until the
 * deadline passes, then calls onFinish. cancel sets a flag and removes queued messages, and start
 * clears the flag again. All of this state is guarded by the instance lock.
 */
package com.daltaria.shoppingguide.ui.widget.dialog.global.promo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class TickTimer {

    private final long millisInFuture;

    private final long countDownInterval;

    private long stopTimeInFuture;

    private boolean cancelled = false;

    private boolean finished = false;

    public TickTimer(long millisInFuture, long countDownInterval) {
        // An interval over one second adds 15 ms to the total: (60000, 2000) stores 60015 ms,
        // while (60000, 1000) stores 60000.
        this.millisInFuture = countDownInterval > 1000 ? millisInFuture + 15 : millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Start the timer
     */
    public final synchronized void start() {
        startTimer(millisInFuture);
    }

    /**
     * Cancel the countdown
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    private synchronized TickTimer startTimer(long millisInFuture) {
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the caller's thread, without
        // posting.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    // Call on countdown finish
    public abstract void onFinish();

    // Call on per interval
    public abstract void onTick(long millisUntilFinished);

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TickTimer.this) {
                // The flag check stops a message that was already being handled when cancel
                // removed the queued ones.
                if (cancelled || finished) {
                    return;
                }
                final long millis = stopTimeInFuture - SystemClock.elapsedRealtime();
                //被结束
                if (millis <= 0) {
                    onFinish();
                } else {
                    long deltaTime = SystemClock.elapsedRealtime();
                    onTick(millis);
                    // The next delay is the interval minus the time onTick took. If onTick
                    // overran, whole intervals are added until the delay is non-negative, which
                    // drops the missed ticks. Example: an interval of 1000 with an onTick of 2500
                    // ms gives -1500, then -500, then 500.
                    deltaTime = countDownInterval + deltaTime - SystemClock.elapsedRealtime();
                    while (deltaTime < 0) {
                        deltaTime += countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(1), deltaTime);
                }
            }
        }
    };
}
