/*
 * Replaces the view's click listener with one that ignores clicks within 1000 ms of the last
 * accepted click. Each call keeps its own timestamp, and the −1000 start always lets the first
 * click through.
 */
package com.jp.calculator.goldmedal.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /**
     * 防重复点击：一秒内的再次点击被忽略
     */
    fun doubleClick(view: View, event: OnEvent) {
        var lastClick = -1000L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= 1000) {
                lastClick = now
                event.onEventClick()
            }
        }
    }
}
