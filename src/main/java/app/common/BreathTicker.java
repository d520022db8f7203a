/*
 * A handler task that BreathAnimator posts every beatInterval; it reads and updates the animator's
 * public counters, handler and view directly.
 */
package app.common;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

/** 呼吸动画的定时重播任务 */
public final class BreathTicker implements Runnable {

    public final BreathAnimator animator;

    public BreathTicker(BreathAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        View targetView = animator.view;
        boolean isVisible = targetView != null && targetView.getVisibility() == View.VISIBLE;

        // If the view is hidden or has no animation attached, nothing is reposted, so the beats
        // end here.
        if (isVisible) {
            Animation currentAnimation = animator.view.getAnimation();
            if (currentAnimation != null) {
                SystemClock.uptimeMillis();
                // While repeatLimit stays at its default of 0, the first tick goes straight to
                // stop(); otherwise each replay adds one to repeatCount until it reaches the
                // limit.
                if (animator.repeatCount < animator.repeatLimit) {
                    animator.view.getAnimation().reset();
                    animator.view.getAnimation().start();
                    // Clearing pending posts before reposting keeps at most one tick queued.
                    animator.handler.removeCallbacksAndMessages(null);
                    animator.handler.postDelayed(animator.beatTask, animator.beatInterval);
                    animator.repeatCount++;
                } else {
                    animator.stop();
                }
            }
        }
    }
}
