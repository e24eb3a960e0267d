/*
 * Shows a short toast from the application context, so any screen can call it.
 */
package com.jp.calculator.goldmedal.util

import android.widget.Toast
import com.jp.calculator.goldmedal.App

object ToastUtils {
    fun showShort(text: String?) {
        Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
    }
}
