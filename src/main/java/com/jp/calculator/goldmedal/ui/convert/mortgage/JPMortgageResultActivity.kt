/*
 * Shows a mortgage breakdown for the JPMortgage passed in the intent. initZsData converts each
 * part's amount from units of ten thousand yuan and its annual percentage rate to a monthly
 * fraction. It then sums the loan, the monthly payment, the monthly decrease and the interest
 * across parts, using separate formulas for equal principal (等额本金) and equal installment.
 * actionStart puts the bean under the "mortgage" key.
 */
package com.jp.calculator.goldmedal.ui.convert.mortgage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.bean.JPMortgage
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.StatusBarUtil
import kotlin.math.pow

/**
 * 房贷计算结果
 */
class JPMortgageResultActivity : JPBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.jp_mortgage_result
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val mortgage = intent.getSerializableExtra("mortgage") as JPMortgage
        // Number of monthly payments; years must be an integer string, so "30" gives 360.
        val n = mortgage.years.toInt() * 12
        // 商业部分、公积金部分各按自己的利率计算，组合贷款相加
        var loan = 0.0
        var monthly = 0.0
        var fall = 0.0
        var interest = 0.0
        // A part with a null amount or rate is skipped, so a pure commercial or pure fund loan
        // contributes a single part.
        for ((amount, rate) in listOf(mortgage.businessAmount to mortgage.businessRate, mortgage.fundAmount to mortgage.fundRate)) {
            if (amount == null || rate == null) continue
            // An amount of 100 becomes 1,000,000 yuan. A rate of 4.8 a year becomes 4.8 / 1200 =
            // 0.004 per month.
            val p = amount.toDouble() * 10000
            val r = rate.toDouble() / 1200
            loan += p
            // Equal principal: the first payment is p/n plus a full month's interest, and each
            // later payment drops by (p/n)·r. Total interest is the series p·r·(n+1)/2. With p =
            // 1,200,000, n = 360 and r = 0.004, the first payment is 3333.33 + 4800 = 8133.33, it
            // drops by 13.33 a month, and interest is 866,400.
            if (mortgage.way == "等额本金") {
                monthly += p / n + p * r
                fall += p / n * r
                interest += p * r * (n + 1) / 2
            } else {
                // Annuity payment. With p = 1,000,000, r = 0.004 and n = 360, it is about 5,247 a
                // month and roughly 889,000 of interest. It expects a positive rate, since r = 0
                // makes this 0/0.
                val m = p * r * (1 + r).pow(n) / ((1 + r).pow(n) - 1)
                monthly += m
                interest += m * n - p
            }
        }
        // For equal principal, monthly holds only the first month's payment, which is why it is
        // labelled 首月 and paired with the monthly decrease.
        val monthlyText = if (mortgage.way == "等额本金") {
            "首月月供：${format(monthly)}元\n每月递减：${format(fall)}元"
        } else {
            "每月月供：${format(monthly)}元"
        }
        findViewById<TextView>(R.id.tv_result).text = "还款方式：${mortgage.way}\n" +
                "贷款总额：${format(loan)}元\n" +
                "还款月数：${n}月\n" +
                monthlyText + "\n" +
                "支付利息：${format(interest)}元\n" +
                "还款总额：${format(loan + interest)}元"
    }

    /**
     * Two decimals, formatted with the device's default locale.
     */
    private fun format(value: Double): String {
        return String.format("%.2f", value)
    }

    companion object {
        /**
         * The bean is Serializable, so it travels in the intent under the key that initZsData
         * reads back.
         */
        fun actionStart(context: Context, mortgage: JPMortgage) {
            val intent = Intent(context, JPMortgageResultActivity::class.java)
            intent.putExtra("mortgage", mortgage)
            context.startActivity(intent)
        }
    }
}
