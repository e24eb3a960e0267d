// Stand-in for the Umeng analytics SDK (not served): onEvent only records the event in the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        Log.i("MobclickAgent", "onEvent: $eventId")
    }
}
