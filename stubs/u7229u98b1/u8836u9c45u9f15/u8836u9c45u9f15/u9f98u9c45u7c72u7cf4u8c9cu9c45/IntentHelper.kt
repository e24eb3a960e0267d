// Stand-in for the activity-start helper library (not served): starts the activity for a result
// with the pairs as extras.
package u7229u98b1.u8836u9c45u9f15.u8836u9c45u9f15.u9f98u9c45u7c72u7cf4u8c9cu9c45

import android.app.Activity

object IntentHelper {
    fun startActivityForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) {
        activity.startActivityForResult(AnkoInternals.createIntent(activity, clazz, params), requestCode)
    }
}
