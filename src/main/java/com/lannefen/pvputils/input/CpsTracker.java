package com.lannefen.pvputils.input;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Tracks click timestamps to compute clicks-per-second for LMB and RMB.
 *
 * <p>Each click timestamp is pushed into a queue; CPS is simply
 * the queue's size after pruning entries older than the rolling window.
 */
public final class CpsTracker {

    /**
     * Single shared instance. Every public method is synchronized on it, so pushes and reads on
     * the two queues never interleave.
     */
    public static final CpsTracker INSTANCE = new CpsTracker();

    private static final long WINDOW_MS = 1000L;
    /**
     * Hard cap on stored timestamps, so the reported CPS never exceeds 64, however fast the clicks
     * come.
     */
    private static final int MAX_TRACKED = 64;

    private final Deque<Long> leftClicks = new ArrayDeque<>();
    private final Deque<Long> rightClicks = new ArrayDeque<>();

    private CpsTracker() {
    }

    public synchronized void onLeftClick() {
        push(leftClicks);
    }

    public synchronized void onRightClick() {
        push(rightClicks);
    }

    /** Returns the current LMB CPS (clicks per second) in the rolling window. */
    public synchronized int leftCps() {
        // Pruning on read is needed because push is the only other prune; without it old clicks
        // would keep counting after clicking stops.
        purge(leftClicks);
        return leftClicks.size();
    }

    /** Returns the current RMB CPS (clicks per second) in the rolling window. */
    public synchronized int rightCps() {
        purge(rightClicks);
        return rightClicks.size();
    }

    /** Clears recorded clicks. */
    public synchronized void reset() {
        leftClicks.clear();
        rightClicks.clear();
    }

    private static void push(Deque<Long> queue) {
        long now = System.currentTimeMillis();
        queue.addLast(now);
        purge(queue);
        // Cap the number of stored timestamps.
        while (queue.size() > MAX_TRACKED) {
            queue.removeFirst();
        }
    }

    private static void purge(Deque<Long> queue) {
        long cutoff = System.currentTimeMillis() - WINDOW_MS;
        // Timestamps are appended in time order, so the oldest is at the head and the loop can
        // stop at the first one inside the window. An entry exactly at the cutoff is kept.
        while (!queue.isEmpty() && queue.peekFirst() < cutoff) {
            queue.removeFirst();
        }
    }
}
