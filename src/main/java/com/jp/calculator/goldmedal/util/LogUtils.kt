/*
 * Logs at error level under one fixed tag, printing null as "null".
 */
package com.jp.calculator.goldmedal.util

import android.util.Log

object LogUtils {
    fun e(message: String?) {
        Log.e("JPCalculator", message ?: "null")
    }
}
