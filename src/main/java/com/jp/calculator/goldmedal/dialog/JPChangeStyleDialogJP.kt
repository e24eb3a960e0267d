/*
 * Shows a single-choice list of StyleUtils.styleNames with the saved style index preselected.
 * Tapping an entry writes that index to AppJPConstant before the dialog is dismissed, so the
 * caller's select() callback already reads the new style through StyleUtils. The listener is
 * optional; with none set, the choice is still saved.
 */
package com.jp.calculator.goldmedal.dialog

import android.app.Activity
import android.app.AlertDialog
import com.jp.calculator.goldmedal.util.StyleUtils
import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.AppJPConstant

/**
 * 更换风格：选中后保存并回调 select()
 */
class JPChangeStyleDialogJP(private val activity: Activity) {
    interface OnSelectButtonListener {
        fun select()
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("更换风格")
            .setSingleChoiceItems(StyleUtils.styleNames, AppJPConstant.getInstance().style) { dialog, which ->
                AppJPConstant.getInstance().style = which
                dialog.dismiss()
                listener?.select()
            }
            .show()
    }
}
