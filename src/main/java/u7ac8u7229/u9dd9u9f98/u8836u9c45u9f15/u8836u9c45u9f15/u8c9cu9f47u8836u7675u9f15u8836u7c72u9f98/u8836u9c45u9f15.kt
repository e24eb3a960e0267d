/*
 * The companion function 龘鱅籲糴貜鱅 delegates to ActivityHelper.proceed, so the action runs only while
 * the activity is alive.
 */
package u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98

import android.app.Activity

class u8836u9c45u9f15 {
    companion object {
        fun 龘鱅籲糴貜鱅(activity: Activity, action: () -> Unit) {
            ActivityHelper.proceed(activity, action)
        }
    }
}
