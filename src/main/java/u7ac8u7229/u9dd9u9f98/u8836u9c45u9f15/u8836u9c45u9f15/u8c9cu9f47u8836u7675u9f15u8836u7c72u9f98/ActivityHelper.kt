/*
 * Runs the action only while the activity is neither finishing nor destroyed; otherwise the action
 * is dropped silently.
 */
package u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98

import android.app.Activity

object ActivityHelper {
    /**
     * 页面未关闭、未销毁时执行
     */
    fun proceed(activity: Activity, action: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            action()
        }
    }
}
