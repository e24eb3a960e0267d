/*
 * Computes the tax on a year-end bonus taxed on its own. It reads the bonus and the month's salary
 * from the intent and chooses the bracket from one twelfth of the taxable bonus through
 * JPTaxSalaryResultActivity.rateOf. The tax is that rate times the whole taxable bonus, minus a
 * single quick deduction.
 */
package com.jp.calculator.goldmedal.ui.convert.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.StatusBarUtil

/**
 * 年终奖个税计算结果
 */
class JPTaxAwardsResultActivity : JPBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.jp_tax_result
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "年终奖个税"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val award = intent.getStringExtra("preTaxIncome")!!.toDouble()
        val monthSalary = intent.getStringExtra("monthSalary")!!.toDouble()
        // 当月工资不足 5000 时，差额先从年终奖中扣除
        val taxable = award - maxOf(5000 - monthSalary, 0.0)
        // Only a shortfall is deducted, so a salary of 8000 removes nothing. A bonus of 36000 then
        // gives 36000 / 12 = 3000, a 3 % rate, and a tax of 1080.
        val (rate, deduction) = JPTaxSalaryResultActivity.rateOf(taxable / 12)
        // Clamped at zero, so a shortfall larger than the bonus never shows a negative tax.
        val tax = maxOf(taxable * rate - deduction, 0.0)
        findViewById<TextView>(R.id.tv_result).text = "年终奖：${"%.2f".format(award)}元\n" +
                "个人所得税：${"%.2f".format(tax)}元\n" +
                "税后年终奖：${"%.2f".format(award - tax)}元"
    }
}
