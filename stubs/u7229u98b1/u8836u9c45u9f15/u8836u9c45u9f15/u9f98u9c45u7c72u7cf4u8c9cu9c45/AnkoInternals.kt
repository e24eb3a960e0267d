// Stand-in for the activity-start helper library (not served): builds the intent with the pairs
// as extras and starts it.
package u7229u98b1.u8836u9c45u9f15.u8836u9c45u9f15.u9f98u9c45u7c72u7cf4u8c9cu9c45

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    fun createIntent(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            // Every value is cast to Serializable, so a value that is only Parcelable throws here,
            // unlike Anko, which stores it.
            intent.putExtra(key, value as Serializable?)
        }
        return intent
    }

    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        context.startActivity(createIntent(context, activity, params))
    }
}
