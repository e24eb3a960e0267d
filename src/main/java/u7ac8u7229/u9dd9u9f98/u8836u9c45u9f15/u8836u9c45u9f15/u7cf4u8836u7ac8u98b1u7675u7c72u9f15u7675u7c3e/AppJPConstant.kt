/*
 * Typed accessors over the jp_setting SharedPreferences. Each getter reads the stored value with a
 * default, and each setter writes with apply, which returns at once and persists in the
 * background. getInstance builds a new wrapper on every call and no state lives in the object, so
 * all instances see the same values. App.context must be set first.
 */
package u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e

import android.content.Context
import com.jp.calculator.goldmedal.App

/**
 * 应用设置，保存在 SharedPreferences 中，重启后仍在
 */
class AppJPConstant {
    private val sp = App.context.getSharedPreferences("jp_setting", Context.MODE_PRIVATE)

    // 小数位数，0 为 智能
    var digit: Int
        get() = sp.getInt("digit", 0)
        set(value) = sp.edit().putInt("digit", value).apply()

    var isVoice: Boolean
        get() = sp.getBoolean("isVoice", false)
        set(value) = sp.edit().putBoolean("isVoice", value).apply()

    var isShock: Boolean
        get() = sp.getBoolean("isShock", false)
        set(value) = sp.edit().putBoolean("isShock", value).apply()

    var isScience: Boolean
        get() = sp.getBoolean("isScience", false)
        set(value) = sp.edit().putBoolean("isScience", value).apply()

    // 风格，StyleUtils 中的序号
    var style: Int
        get() = sp.getInt("style", 0)
        set(value) = sp.edit().putInt("style", value).apply()

    companion object {
        fun getInstance(): AppJPConstant {
            return AppJPConstant()
        }
    }
}
