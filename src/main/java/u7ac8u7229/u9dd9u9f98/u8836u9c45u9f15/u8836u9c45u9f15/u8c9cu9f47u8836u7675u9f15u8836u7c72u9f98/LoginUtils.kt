/*
 * Runs the action at once when SignInService reports a signed-in user. Otherwise it passes the
 * action to SignInService.signIn as the callback.
 */
package u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98

import android.app.Activity
import stub.SignInService

object LoginUtils {
    /**
     * 已登录时直接执行；未登录先经登录服务登录，再执行
     */
    fun checkLogin(activity: Activity, action: () -> Unit) {
        if (SignInService.isSignedIn(activity)) {
            action()
        } else {
            SignInService.signIn(activity) { action() }
        }
    }
}
