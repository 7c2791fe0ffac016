/*
 * Scrolls the list 2 pixels on each axis every 16 ms after start, through a task that reposts
 * itself on the view's queue while both flags are set. A touch down stops it, lifting or
 * cancelling the touch restarts it, and detaching stops it.
 */
package com.shengfeng.wifiss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 自动滚动的 RecyclerView：start() 后每隔一小段时间滚动几个像素，触摸时暂停
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private final AutoPollTask autoPollTask = new AutoPollTask(this);
    /**
     * running decides whether the task keeps reposting; canRun is never cleared by stop, so after
     * any start a touch up restarts scrolling.
     */
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static class AutoPollTask implements Runnable {
        /**
         * The weak reference keeps a pending post from holding a detached view reachable.
         */
        private final WeakReference<AutoPollRecyclerView> reference;

        AutoPollTask(AutoPollRecyclerView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = reference.get();
            if (view != null && view.running && view.canRun) {
                view.scrollBy(2, 2);
                view.postDelayed(view.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public void start() {
        // Stopping first removes any queued task, so repeated start calls never leave two loops
        // posting.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
