/*
 * Template for screens: onCreate sets the layout from setZsLayoutId, then calls initViewZs, then
 * initZsData, so data code can rely on views already being bound.
 */
package com.jp.calculator.goldmedal.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class JPBaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setZsLayoutId())
        initViewZs(savedInstanceState)
        initZsData()
    }

    abstract fun setZsLayoutId(): Int

    abstract fun initViewZs(savedInstanceState: Bundle?)

    abstract fun initZsData()
}
