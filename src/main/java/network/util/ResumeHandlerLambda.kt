/*
 * As a function of Activity, reschedules the delegate's delayed task to run 100 ms later on its
 * handler.
 */
package network.util

import activity.ActivityDelegate
import android.app.Activity

class ResumeHandlerLambda(private val activityHolder: ActivityDelegate) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val state = activityHolder.handlerState
        val handler = state.delayedTask

        // 先移除再延迟 100ms 重新执行
        handler.handler.removeCallbacks(handler.task)
        // The removal leaves at most one pending post of the task.
        handler.handler.postDelayed(handler.task, 100L)
    }
}
