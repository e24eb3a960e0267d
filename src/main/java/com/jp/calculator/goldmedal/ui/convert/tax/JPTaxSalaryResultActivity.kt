/*
 * Computes monthly wage tax from the TaxJPBean in the intent. It sums the personal and employer
 * percentages and derives both contribution amounts from the pre-tax salary. It then subtracts the
 * personal part, a 5000 standard deduction and the special deductions, and applies the bracket
 * rate and quick deduction from rateOf, which the bonus screen also uses.
 */
package com.jp.calculator.goldmedal.ui.convert.tax

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.bean.TaxJPBean
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.StatusBarUtil

/**
 * 工资个税计算结果
 */
class JPTaxSalaryResultActivity : JPBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.jp_tax_result
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "工资个税"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val bean = intent.getSerializableExtra("TaxJPBean") as TaxJPBean
        val salary = bean.salary.toDouble()
        // 比例为空按 0 计
        val personalRate = listOf(bean.personalPension, bean.personalTreatment, bean.personalUnemployment,
            bean.personalInjury, bean.personalFertility, bean.personalProvidentFund).sumOf { it.toDoubleOrNull() ?: 0.0 }
        // Employer rates only feed the displayed employer amount and never change the tax.
        val unitRate = listOf(bean.unitPension, bean.unitTreatment, bean.unitUnemployment,
            bean.unitInjury, bean.unitFertility, bean.unitProvidentFund).sumOf { it.toDoubleOrNull() ?: 0.0 }
        val personal = salary * personalRate / 100
        val unit = salary * unitRate / 100
        // Example: a salary of 20000 with 22.5 % personal contributions gives 4500. With sum =
        // 3000, taxable is 20000 − 4500 − 5000 − 3000 = 7500, and the 10 % bracket gives 750 − 210
        // = 540.
        val taxable = salary - personal - 5000 - bean.sum
        val (rate, deduction) = rateOf(taxable)
        // Taxable income at or below zero falls in the 3 % bracket and gives a negative product,
        // which is clamped to 0.
        val tax = maxOf(taxable * rate - deduction, 0.0)
        findViewById<TextView>(R.id.tv_result).text = "城市：${bean.city}\n" +
                "税前工资：${"%.2f".format(salary)}元\n" +
                "个人缴纳社保公积金：${"%.2f".format(personal)}元\n" +
                "单位缴纳社保公积金：${"%.2f".format(unit)}元\n" +
                "个人所得税：${"%.2f".format(tax)}元\n" +
                "税后工资：${"%.2f".format(salary - personal - tax)}元"
    }

    companion object {
        /**
         * Passes the bean under the "TaxJPBean" key that initZsData reads back.
         */
        fun actionStart(context: Context, bean: TaxJPBean) {
            val intent = Intent(context, JPTaxSalaryResultActivity::class.java)
            intent.putExtra("TaxJPBean", bean)
            context.startActivity(intent)
        }

        /**
         * 按月度税率表取税率和速算扣除数
         */
        fun rateOf(monthly: Double): Pair<Double, Double> {
            // Bounds are checked in rising order and are inclusive, so the first bound not
            // exceeded wins. The quick deductions keep the tax continuous: at 12000, 12000 × 0.10
            // − 210 = 990 equals 12000 × 0.20 − 1410 = 990.
            return when {
                monthly <= 3000 -> 0.03 to 0.0
                monthly <= 12000 -> 0.10 to 210.0
                monthly <= 25000 -> 0.20 to 1410.0
                monthly <= 35000 -> 0.25 to 2660.0
                monthly <= 55000 -> 0.30 to 4410.0
                monthly <= 80000 -> 0.35 to 7160.0
                else -> 0.45 to 15160.0
            }
        }
    }
}
