/*
 * Tests the settings fragment shown in MainActivity's fl_setting: the decimal-digit picker in
 * rcv_point, the VIP-gated voice switch, style change and the settings row. The stub
 * BillingService decides VIP; tests start unpaid, call setPaidForTest(true) where needed, and
 * @After sets it back. Values written through AppJPConstant and StyleUtils are checked again after
 * start() builds a new MainActivity, proving they outlive the activity.
 */
package com.jp.calculator.goldmedal

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jp.calculator.goldmedal.ui.MainActivity
import com.jp.calculator.goldmedal.ui.convert.mortgage.JPMortgageActivity
import com.jp.calculator.goldmedal.ui.mine.JPMineActivity
import com.jp.calculator.goldmedal.util.StyleUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stub.BillingService
import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.AppJPConstant
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * This is a var because tests rebuild the activity to check what was kept.
     */
    private var activity = start()

    @After
    fun unpaid() = BillingService.setPaidForTest(false)

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Looks inside the settings fragment's view; if that fragment is not attached, !! throws.
     */
    private fun <T : View> find(id: Int): T = activity.supportFragmentManager.findFragmentById(R.id.fl_setting)!!.requireView().findViewById(id)

    private fun label(text: String): TextView {
        val list = find<RecyclerView>(R.id.rcv_point)
        // Only laid-out children are searched, so the label must be on screen; first throws when
        // none matches.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv) }.first { it.text == text }
    }

    @Test
    fun pickerSnapsStoresDigitAndKeepsIt() {
        val list = find<RecyclerView>(R.id.rcv_point)
        val now = SystemClock.uptimeMillis()
        // A down and an up event at (10, 10) make a tap, which shows the hint toast.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals("可左右滑动切换当前小数位数", ShadowToast.getTextOfLatestToast())
        // let go after a scroll of two items and a little more: the nearest item snaps to the centre
        list.smoothScrollBy(2 * list.getChildAt(0).width + 10, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val digit = AppJPConstant.getInstance().digit
        // The exact digit is not asserted, only that it is above zero and that its label is the
        // centred one.
        assertTrue(digit > 0)
        val centred = label(digit.toString())
        // The centre of the label's parent item lies within 1 px of the list's centre.
        assertEquals(list.width / 2f, (centred.parent as View).run { left + width / 2f }, 1f)
        val chosen = StyleUtils.getTextColor(activity)
        assertEquals(chosen, centred.currentTextColor)
        assertEquals(activity.resources.getColor(R.color.jp_txt_color_gray), label("智能").currentTextColor)
        activity = start()
        // The new activity colours the same label, so both the digit and the colour outlived the
        // activity.
        assertEquals(chosen, label(digit.toString()).currentTextColor)
    }

    @Test
    fun tappingThePickerShowsItsHint() {
        find<View>(R.id.rl_ry).performClick()
        assertEquals("可左右滑动切换当前小数位数", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchesNeedVip() {
        val voice = find<CheckBox>(R.id.cb_voice)
        voice.isPressed = true
        voice.performClick()
        // When unpaid, the click leaves isVoice false and shows the VIP toast.
        assertFalse(AppJPConstant.getInstance().isVoice)
        assertEquals("该功能需要开通VIP", ShadowToast.getTextOfLatestToast())
        BillingService.setPaidForTest(true)
        voice.performClick() // unchecks what the refused click left checked
        voice.performClick()
        assertTrue(AppJPConstant.getInstance().isVoice)
        activity = start()
        assertTrue(find<CheckBox>(R.id.cb_voice).isChecked)
    }

    @Test
    fun changedStyleRestartsAndIsUsed() {
        find<View>(R.id.rl_change_style).performClick()
        // When unpaid, no style dialog opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        BillingService.setPaidForTest(true)
        passClickGuard()
        find<View>(R.id.rl_change_style).performClick()
        // Item 1 is the orange style. Picking it finishes MainActivity and starts a new one, and
        // the mortgage tabs then use the orange button background.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.drawable.jp_btn_style_orange, StyleUtils.getButtonBg(activity))
        val mortgage = Robolectric.buildActivity(JPMortgageActivity::class.java).setup().get()
        val tab = mortgage.findViewById<Button>(R.id.mor_btn_business)
        assertEquals(R.drawable.jp_btn_style_orange, shadowOf(tab.background).createdFromResId)
    }

    @Test
    fun settingRowOpensMineScreenOnlyWithVip() {
        find<View>(R.id.rl_setting).performClick()
        // When unpaid, the row starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        BillingService.setPaidForTest(true)
        passClickGuard()
        find<View>(R.id.rl_setting).performClick()
        assertEquals(JPMineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
