/*
 * Robolectric test of the home screen. It builds MainActivity with setup so the full lifecycle
 * runs, then checks that a JPSettingFragment sits in fl_setting and that the expected labels are
 * visible. It then clicks each tool entry and checks that the next started activity is that tool's
 * screen.
 */
package com.jp.calculator.goldmedal

import android.view.View
import com.jp.calculator.goldmedal.ui.MainActivity
import com.jp.calculator.goldmedal.ui.convert.mortgage.JPMortgageActivity
import com.jp.calculator.goldmedal.ui.convert.tax.JPTaxActivity
import com.jp.calculator.goldmedal.ui.mine.JPSettingFragment
import com.jp.calculator.goldmedal.ui.multifun.note.NoteListJPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsSettingsAndOpensEachTool() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val texts = visibleTexts(activity.window.decorView)
        println("MainActivity shows: " + texts.joinToString(" | "))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_setting) is JPSettingFragment)
        assertTrue(texts.containsAll(listOf("房贷计算", "个税计算", "便签", "设置", "智能")))
        for ((id, screen) in listOf(
            R.id.tv_mortgage to JPMortgageActivity::class.java,
            R.id.tv_tax to JPTaxActivity::class.java,
            R.id.tv_note to NoteListJPActivity::class.java
        )) {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity takes the started intents in order, so each click's intent is
            // checked right after that click.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
