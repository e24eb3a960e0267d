/*
 * Tests the tax screen's two pages, salary (mViews[0]) and year-end award (mViews[1]), through
 * Robolectric. click clears the click guard, taps, and returns the started intent or null.
 * resultText builds a result screen from that intent and returns its tv_result text. pick runs the
 * deduction and city pickers as screens started for a result. It hands their result code and
 * intent back to the tax activity, which then fills the salary page.
 */
package com.jp.calculator.goldmedal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.jp.calculator.goldmedal.ui.convert.tax.JPSelectCityActivity
import com.jp.calculator.goldmedal.ui.convert.tax.JPSelectItemActivity
import com.jp.calculator.goldmedal.ui.convert.tax.JPTaxActivity
import com.jp.calculator.goldmedal.ui.convert.tax.JPTaxAwardsResultActivity
import com.jp.calculator.goldmedal.ui.convert.tax.JPTaxSalaryResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaxTest {
    private val activity = Robolectric.buildActivity(JPTaxActivity::class.java).setup().get()
    private val salaryPage = activity.mViews[0]
    private val awardPage = activity.mViews[1]

    private fun click(view: View): Intent? {
        passClickGuard()
        view.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    private fun resultText(screen: Class<out Activity>, intent: Intent): String {
        val result = Robolectric.buildActivity(screen, intent).setup().get()
        return result.findViewById<TextView>(R.id.tv_result).text.toString()
    }

    /** Runs a picker as the tax screen opens it and hands its result back. */
    private fun pick(opener: View, screen: Class<out Activity>, choose: (Activity) -> Unit) {
        // The guard is cleared before the tap, and the intent is taken from the started-for-result
        // queue, where the pickers land.
        val started = shadowOf(activity).run { passClickGuard(); opener.performClick(); nextStartedActivityForResult }
        assertEquals(screen.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(screen, started.intent).setup().get()
        choose(picker)
        // The picker's setResult values are read from its shadow and delivered against the
        // original request intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun salaryTaxWithRatesAndDeductions() {
        // The rates add up to 22.5 %, so a salary of 20000 pays 4500 in social insurance and fund.
        for ((id, rate) in listOf(R.id.et_personal_pension to "8", R.id.et_personal_treatment to "2",
            R.id.et_personal_unemployment to "0.5", R.id.et_personal_provident_fund to "12")) {
            salaryPage.findViewById<EditText>(id).setText(rate)
        }
        salaryPage.findViewById<EditText>(R.id.et_salary).setText("20000")
        val plain = resultText(JPTaxSalaryResultActivity::class.java, click(salaryPage.findViewById(R.id.bt_start_1))!!)
        assertTrue(plain, plain.contains("个人缴纳社保公积金：4500.00元"))
        // 20000 − 4500 − the 5000 allowance = 10500 taxable, and 10500 × 10 % − 210 = 840. That
        // leaves 20000 − 4500 − 840 = 14660.
        assertTrue(plain.contains("个人所得税：840.00元"))
        assertTrue(plain.contains("税后工资：14660.00元"))
        pick(salaryPage.findViewById(R.id.tv_select_item), JPSelectItemActivity::class.java) {
            val list = it.findViewById<ListView>(R.id.list_view)
            list.setItemChecked(0, true) // 子女教育 2000
            it.findViewById<Button>(R.id.bt_sure).performClick()
        }
        // The 2000 deduction cuts taxable pay to 8500, and 8500 × 10 % − 210 = 640.
        val deducted = resultText(JPTaxSalaryResultActivity::class.java, click(salaryPage.findViewById(R.id.bt_start_1))!!)
        assertTrue(deducted, deducted.contains("个人所得税：640.00元"))
    }

    @Test
    fun deductionPickerReturnsCountAndSum() {
        pick(salaryPage.findViewById(R.id.tv_select_item), JPSelectItemActivity::class.java) {
            val list = it.findViewById<ListView>(R.id.list_view)
            list.setItemChecked(1, true) // 继续教育 400
            list.setItemChecked(3, true) // 住房租金 1500
            list.setItemChecked(5, true) // 婴幼儿照护 2000
            it.findViewById<Button>(R.id.bt_sure).performClick()
        }
        // Three items are picked, totalling 400 + 1500 + 2000 = 3900.
        assertEquals("3项(3900元)", salaryPage.findViewById<TextView>(R.id.tv_select_item).text.toString())
    }

    @Test
    fun cityPickerFillsTitleAndRates() {
        val location = salaryPage.findViewById<TextView>(R.id.tv_select_location)
        val pickCity = { position: Int ->
            pick(location, JPSelectCityActivity::class.java) {
                val list = it.findViewById<ListView>(R.id.list_view)
                // populateItems lays out the list's rows so that getChildAt returns a view to
                // click.
                shadowOf(list).populateItems()
                list.performItemClick(list.getChildAt(position), position, 0)
            }
        }
        pickCity(0)
        assertEquals("北京", location.text.toString())
        assertEquals("8", salaryPage.findViewById<EditText>(R.id.et_personal_pension).text.toString())
        assertEquals("12", salaryPage.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString())
        // A second pick replaces the city and its rates on the same page.
        pickCity(8)
        assertEquals("天津", location.text.toString())
        assertEquals("11", salaryPage.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString())
    }

    @Test
    fun rateBoxOpensAndCloses() {
        val box = salaryPage.findViewById<View>(R.id.item_point)
        assertEquals(View.GONE, box.visibility)
        salaryPage.findViewById<View>(R.id.rl_select_item).performClick()
        assertEquals(View.VISIBLE, box.visibility)
        // While the box is open the arrow shows icon_arrow_down; a second click hides the box
        // again.
        assertEquals(R.drawable.icon_arrow_down, shadowOf(salaryPage.findViewById<ImageView>(R.id.iv_select_arrow).drawable).createdFromResId)
        salaryPage.findViewById<View>(R.id.rl_select_item).performClick()
        assertEquals(View.GONE, box.visibility)
    }

    @Test
    fun yearEndAwardTax() {
        // 36000/12 = 3000 falls in the 3 % band, giving 1080. A month of 3000 is 2000 short of
        // 5000, so the award counts as 34000 and 3 % of it is 1020. 60000/12 = 5000 falls in the
        // 10 % band: 6000 − 210 = 5790.
        for ((award, month, tax) in listOf(
            Triple("36000", "8000", "1080.00"), Triple("36000", "3000", "1020.00"), Triple("60000", "8000", "5790.00")
        )) {
            awardPage.findViewById<EditText>(R.id.et_awards).setText(award)
            awardPage.findViewById<EditText>(R.id.et_month_salary).setText(month)
            val text = resultText(JPTaxAwardsResultActivity::class.java, click(awardPage.findViewById(R.id.bt_start_2))!!)
            assertTrue(text, text.contains("个人所得税：${tax}元"))
        }
    }

    @Test
    fun emptyOrZeroAmountsAreRefused() {
        for ((field, value, toast) in listOf(
            Triple(R.id.et_salary, "", "请输入税前工资！"), Triple(R.id.et_salary, "0", "税前工资不能为0！")
        )) {
            salaryPage.findViewById<EditText>(field).setText(value)
            assertNull(click(salaryPage.findViewById(R.id.bt_start_1)))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // Both award fields are set each time, so each case pairs one bad field with a valid
        // other.
        for ((values, toast) in listOf(
            listOf("", "8000") to "请输入年终奖！", listOf("0", "8000") to "年终奖不能为0！",
            listOf("36000", "") to "请输入当月工资！", listOf("36000", "0") to "当月工资不能为0！"
        )) {
            awardPage.findViewById<EditText>(R.id.et_awards).setText(values[0])
            awardPage.findViewById<EditText>(R.id.et_month_salary).setText(values[1])
            assertNull(click(awardPage.findViewById(R.id.bt_start_2)))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }
}
