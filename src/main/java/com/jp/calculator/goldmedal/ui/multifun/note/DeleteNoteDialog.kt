/*
 * Delete confirmation dialog. The positive button calls the listener's sure(), and the negative
 * button only closes it. Set the listener before showing the dialog; with none set, 删除 just
 * dismisses.
 */
package com.jp.calculator.goldmedal.ui.multifun.note

import android.app.Activity
import android.app.AlertDialog

class DeleteNoteDialog(activity: Activity) : AlertDialog(activity) {
    interface OnSelectButtonListener {
        fun sure()
    }

    private var listener: OnSelectButtonListener? = null

    init {
        setMessage("确定删除这条便签吗？")
        setButton(BUTTON_POSITIVE, "删除") { _, _ -> listener?.sure() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }
}
