/*
 * Drives the mortgage screen's three pager pages (business, provident fund and combined loan)
 * through Robolectric. Each test fills a page's fields and taps its start button. It then builds
 * the result screen from the captured intent and checks lines of its tv_result text. Amounts are
 * entered in units of 10 000, so 100 means a 1 000 000 loan. start clears the click guard before
 * every tap, so a null intent from it means the input was refused; the tests pair that with the
 * latest toast.
 */
package com.jp.calculator.goldmedal

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jp.calculator.goldmedal.ui.convert.mortgage.JPMortgageActivity
import com.jp.calculator.goldmedal.ui.convert.mortgage.JPMortgageResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.SignInService

@RunWith(RobolectricTestRunner::class)
class MortgageTest {
    /**
     * The activity is built through create, start and resume at construction. JUnit makes a new
     * MortgageTest for each test, so typing from one test never reaches another.
     */
    private val activity = Robolectric.buildActivity(JPMortgageActivity::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager>(R.id.viewPager)

    /**
     * mViews holds the pager's page views by index: 0 is business, 1 is provident fund and 2 is
     * combined. Fields are looked up inside the page.
     */
    private fun page(index: Int): View = activity.mViews[index]

    /**
     * Only the given fields are set; the others keep whatever an earlier fill wrote, which
     * refusedInputsStartNothing relies on.
     */
    private fun fill(page: View, vararg values: Pair<Int, String>) {
        for ((id, value) in values) page.findViewById<EditText>(id).setText(value)
    }

    /**
     * Returns the next intent the activity started, or null when the tap started nothing. Clearing
     * the guard first means a null can only come from refused input, not from the double-click
     * guard.
     */
    private fun start(page: View, button: Int): Intent? {
        passClickGuard()
        page.findViewById<Button>(button).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Builds the result screen with the captured intent, as a real start would, and returns its
     * whole tv_result text for substring checks.
     */
    private fun result(intent: Intent): String {
        val result = Robolectric.buildActivity(JPMortgageResultActivity::class.java, intent).setup().get()
        return result.findViewById<TextView>(R.id.tv_result).text.toString()
    }

    @Test
    fun businessLoanBothWays() {
        val business = page(0)
        fill(business, R.id.et_mor_amount to "100", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30")
        // 1 000 000 at 0.049/12 a month over 360 months gives the level payment
        // P·r(1+r)^n/((1+r)^n−1) = 5307.27. 360 payments less the principal leave about 910616 of
        // interest.
        val equalInstalments = result(start(business, R.id.bt_start_1)!!)
        assertTrue(equalInstalments, equalInstalments.contains("每月月供：5307.27元"))
        assertTrue(equalInstalments.contains("支付利息：910616.19元"))
        assertTrue(equalInstalments.contains("还款月数：360月"))
        // rb_check2 switches to equal principal; the page keeps its fields, so the same loan is
        // computed the other way.
        business.findViewById<RadioButton>(R.id.rb_check2).performClick()
        val equalPrincipal = result(start(business, R.id.bt_start_1)!!)
        // The first month is 1 000 000/360 = 2777.78 of principal plus 1 000 000 × 0.049/12 =
        // 4083.33 of interest, 6861.11 in all. Interest falls evenly, giving 4083.33 × 361/2 =
        // 737041.67 in total.
        assertTrue(equalPrincipal, equalPrincipal.contains("首月月供：6861.11元"))
        assertTrue(equalPrincipal.contains("支付利息：737041.67元"))
    }

    @Test
    fun providentFundAndCombinedLoans() {
        pager.currentItem = 1
        fill(page(1), R.id.et_mor_provident_fund_amount to "50", R.id.et_mor_provident_fund_rate to "3.1",
            R.id.et_mor_provident_fund_time to "20")
        val fund = result(start(page(1), R.id.bt_start_2)!!)
        // 500000 at 3.1 % over 240 months
        assertTrue(fund, fund.contains("每月月供：2798.08元"))
        assertTrue(fund.contains("贷款总额：500000.00元"))
        pager.currentItem = 2
        fill(page(2), R.id.et_mor_bus_amount to "100", R.id.et_mor_bus_rate to "4.9", R.id.et_mor_fund_amount to "50",
            R.id.et_mor_fund_rate to "3.1", R.id.et_mor_com_time to "20")
        // Both parts share the 20-year term, and the monthly figures add: 6544.44 for business
        // plus the fund test's 2798.08 gives 9342.52.
        val combined = result(start(page(2), R.id.bt_start_3)!!)
        // the business part alone is 6544.44 a month over 20 years
        assertTrue(combined, combined.contains("每月月供：9342.52元"))
        assertTrue(combined.contains("贷款总额：1500000.00元"))
    }

    @Test
    fun refusedInputsStartNothing() {
        val business = page(0)
        // Each case sets only the fields it names, and the rest carry over from the case before.
        // So the second case reuses rate 4.9 and term 30 with amount 10000, and each later case
        // repairs the field the previous one broke.
        for ((values, toast) in listOf(
            arrayOf(R.id.et_mor_amount to "", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30") to "请输入贷款金额！",
            arrayOf(R.id.et_mor_amount to "10000") to "贷款金额最高为9999w元！",
            arrayOf(R.id.et_mor_amount to "100", R.id.et_mor_time to "31") to "贷款期限最高为30年！",
            arrayOf(R.id.et_mor_rate to "4.9.1", R.id.et_mor_time to "30") to "输入的数字不合法！",
            arrayOf(R.id.et_mor_rate to "4.9", R.id.et_mor_time to "2.5") to "输入的数字不合法！"
        )) {
            fill(business, *values)
            assertNull(start(business, R.id.bt_start_1))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // The fund page refuses an amount over 100, while the business page allows up to 9999.
        fill(page(1), R.id.et_mor_provident_fund_amount to "101", R.id.et_mor_provident_fund_rate to "3.1",
            R.id.et_mor_provident_fund_time to "20")
        assertNull(start(page(1), R.id.bt_start_2))
        assertEquals("公积金贷款金额最高为100w元！", ShadowToast.getTextOfLatestToast())
        // The amount is brought back into range, so the only fault left is the non-whole term of
        // 2.5 years.
        fill(page(1), R.id.et_mor_provident_fund_amount to "50", R.id.et_mor_provident_fund_time to "2.5")
        assertNull(start(page(1), R.id.bt_start_2))
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast())
        // On the combined page a fund part below 1 is refused even though the business part is
        // valid.
        fill(page(2), R.id.et_mor_bus_amount to "100", R.id.et_mor_bus_rate to "4.9", R.id.et_mor_fund_amount to "0.5",
            R.id.et_mor_fund_rate to "3.1", R.id.et_mor_com_time to "20")
        assertNull(start(page(2), R.id.bt_start_3))
        assertEquals("公积金贷款金额最低为1w元！", ShadowToast.getTextOfLatestToast())
        fill(page(2), R.id.et_mor_fund_amount to "50", R.id.et_mor_com_time to "2.5")
        assertNull(start(page(2), R.id.bt_start_3))
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tabsSignInAndMoveTheHighlight() {
        val white = activity.resources.getColor(R.color.white)
        val business = activity.findViewById<Button>(R.id.mor_btn_business)
        val fund = activity.findViewById<Button>(R.id.mor_btn_provident_fund)
        val combination = activity.findViewById<Button>(R.id.mor_btn_combination)
        // The stub SignInService starts signed out here, and clicking a tab is what signs in.
        assertFalse(SignInService.isSignedIn(activity))
        fund.performClick()
        assertTrue(SignInService.isSignedIn(activity))
        assertEquals(1, pager.currentItem)
        assertEquals(white, fund.currentTextColor)
        assertEquals(activity.resources.getColor(R.color.calculator), business.currentTextColor)
        // Setting the page directly, with no tab click, still moves the highlight, so it follows
        // page changes and not only tab clicks.
        pager.currentItem = 2
        assertEquals(white, combination.currentTextColor)
        assertEquals(activity.resources.getColor(R.color.calculator), fund.currentTextColor)
    }

    @Test
    fun quickSecondClickStartsNothingMore() {
        val business = page(0)
        fill(business, R.id.et_mor_amount to "100", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30")
        // There is no guard pass between the two taps, so both land inside the guard's one second.
        business.findViewById<Button>(R.id.bt_start_1).performClick()
        business.findViewById<Button>(R.id.bt_start_1).performClick()
        assertEquals(JPMortgageResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // No second intent is queued, so the second tap started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
