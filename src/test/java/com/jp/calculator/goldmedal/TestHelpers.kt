/*
 * Shared Robolectric helpers: waiting for background work to post back, stepping past the click
 * guard, and collecting the texts a view tree shows.
 */
package com.jp.calculator.goldmedal

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until the condition holds (work on IO threads posts back to it).
 */
fun idleUntil(condition: () -> Boolean) {
    // The limit is 10 s of wall-clock time; the 10 ms sleep lets background threads run between
    // idles.
    val end = System.currentTimeMillis() + 10000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(10)
    }
}

/**
 * Lets the one-second guard of RxUtils.doubleClick pass.
 */
fun passClickGuard() {
    // idleFor moves Robolectric's clock on two seconds, past the one-second guard, and runs
    // whatever falls due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

/**
 * The texts of the visible views, what the screen shows.
 */
fun visibleTexts(view: View): List<String> {
    // A hidden view drops its whole subtree, and texts come in depth-first order.
    if (view.visibility != View.VISIBLE) return emptyList()
    val texts = ArrayList<String>()
    if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
    return texts
}
