/*
 * Runs a one-second polling loop that compares the current time with the last reset. Touches call
 * reset, and the loop also resets after each hide request, so the next one comes a full period
 * later.
 */
package com.brasaro.yufuhui.direct;

/**
 * Counts the seconds since the live room was last touched; each time the given number of seconds
 * has passed untouched, it asks the room's handler to hide the controls (and refresh the viewer
 * count), then counts again.
 */
public class CountTimeThread extends Thread {

    private final long maxVisibleMillis;
    private final DirectBroadCastActivity.MyHandler handler;
    /**
     * Volatile because reset writes it from whichever thread calls it, while the loop reads it on
     * this thread.
     */
    private volatile long lastTouched;

    public CountTimeThread(int seconds, DirectBroadCastActivity.MyHandler handler) {
        // Multiplied as a long; 5 seconds gives 5000 ms. With checks one second apart, the hide
        // request comes 5 to 6 seconds after the last reset.
        this.maxVisibleMillis = seconds * 1000L;
        this.handler = handler;
        setDaemon(true);
    }

    /** Starts the count again from now. */
    public void reset() {
        lastTouched = System.currentTimeMillis();
    }

    @Override
    public void run() {
        reset();
        while (!isInterrupted()) {
            if (System.currentTimeMillis() - lastTouched >= maxVisibleMillis) {
                handler.sendHideControlMessage();
                reset();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
