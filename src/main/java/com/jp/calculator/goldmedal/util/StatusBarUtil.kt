/*
 * Status bar helpers. setPaddingSmart adds the system status_bar_height dimension to a view's top
 * padding, or 0 if that resource is not found. darkMode sets or clears the light-status-bar flag,
 * so the status icons turn dark or light.
 */
package com.jp.calculator.goldmedal.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtil {
    /**
     * 顶部视图加上状态栏高度的上边距
     */
    fun setPaddingSmart(context: Context, view: View) {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        // Adds to the existing padding, so call it once per view; a second call adds the inset
        // again.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * 状态栏图标深色（dark = true）或浅色
     */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
