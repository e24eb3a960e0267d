/*
 * Maps the style index saved in AppJPConstant to a name, a button background drawable and a text
 * color. The three arrays share one index order, so a new style needs an entry in each. An index
 * outside 0–2 throws when read.
 */
package com.jp.calculator.goldmedal.util

import android.content.Context
import com.jp.calculator.goldmedal.R
import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.AppJPConstant

object StyleUtils {
    val styleNames = arrayOf("经典蓝", "活力橙", "清新绿")
    private val buttonBgs = intArrayOf(R.drawable.jp_btn_style_blue, R.drawable.jp_btn_style_orange, R.drawable.jp_btn_style_green)
    private val textColors = intArrayOf(R.color.style_blue, R.color.style_orange, R.color.style_green)

    fun getButtonBg(context: Context): Int {
        return buttonBgs[AppJPConstant.getInstance().style]
    }

    fun getTextColor(context: Context): Int {
        return context.resources.getColor(textColors[AppJPConstant.getInstance().style])
    }
}
