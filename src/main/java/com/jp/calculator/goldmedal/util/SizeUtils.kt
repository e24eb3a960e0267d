/*
 * Scales dp by screen density and rounds half up; 10 dp at density 2.75 gives 28.
 */
package com.jp.calculator.goldmedal.util

import com.jp.calculator.goldmedal.App

object SizeUtils {
    fun dp2px(dp: Float): Int {
        return (dp * App.context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
