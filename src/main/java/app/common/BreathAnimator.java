/*
 * Plays a breathing animation on a view and replays it on a 1500 ms beat. start() loads the
 * animation, marks the helper as running and posts a BreathTicker on the shared handler. Each tick
 * replays the animation and reposts itself until repeatCount reaches repeatLimit, and then calls
 * stop(). stop() resets the counters and the running flag, drops every queued tick, and clears the
 * animation if the view is visible. start() does nothing while the view is hidden, and the ticker
 * skips its work in that case.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.happycat.guangxidl.R;

/** 控制呼吸效果的动画助手 */
public final class BreathAnimator {
    public final Context context;
    public final View view;
    public final int animRes;
    public final int beatInterval;
    /**
     * The ticker compares repeatCount against this bound before each replay; stop() sets both
     * counters back to 0.
     */
    public int repeatLimit = 0;
    public int repeatCount = 0;
    public boolean running = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this helper.
     */
    public final Handler handler = new Handler();
    public final BreathTicker beatTask = new BreathTicker(this);

    public BreathAnimator(Context ctx, View targetView) {
        this.context = ctx;
        this.view = targetView;
        this.animRes = R.anim.anim_breath;
        this.beatInterval = 1500;
    }

    public final void start() {
        boolean isViewVisible;
        View v = this.view;
        if (v != null && v.getVisibility() == View.VISIBLE) {
            isViewVisible = true;
        } else {
            isViewVisible = false;
        }
        if (!isViewVisible) {
            return;
        } else {
            // running stops a second start() from adding another tick chain to the handler.
            if (running) {
                return;
            } else {
                Animation anim = AnimationUtils.loadAnimation(context, animRes);
                running = true;
                view.startAnimation(anim);
                SystemClock.uptimeMillis();
                SystemClock.uptimeMillis();
                handler.postDelayed(beatTask, beatInterval);
                return;
            }
        }
    }

    public final void stop() {
        boolean isViewVisible;
        running = false;
        repeatCount = 0;
        repeatLimit = 0;
        // A null token removes every pending callback and message on this handler, including a
        // queued BreathTicker.
        handler.removeCallbacksAndMessages(null);
        View v = view;
        if (v != null && v.getVisibility() == View.VISIBLE) {
            isViewVisible = true;
        } else {
            isViewVisible = false;
        }
        if (!isViewVisible) {
            return;
        }
        v = view;
        v.clearAnimation();
    }
}
