/*
 * Mortgage calculator screen with three ViewPager pages: a commercial loan, a provident fund loan,
 * and a combination of both. The three top buttons and page swipes both use the same highlight
 * logic: updateDefault clears all three buttons, then the current page's button gets the style
 * background and white text. Each page keeps its repayment method in its own way field through a
 * RadioGroup listener. Each page's start button validates its text fields, builds a JPMortgage and
 * passes it to toActivityResult through LoginUtils.checkLogin. The page views are inflated once in
 * initViewZs and kept in mViews, and the adapter reuses them.
 */
package com.jp.calculator.goldmedal.ui.convert.mortgage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.bean.JPMortgage
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.CheckNum
import com.jp.calculator.goldmedal.util.LoginUtils
import com.jp.calculator.goldmedal.util.RxUtils
import com.jp.calculator.goldmedal.util.StatusBarUtil
import com.jp.calculator.goldmedal.util.StyleUtils

import java.util.ArrayList

/**
 * 房贷计算
 */
class JPMortgageActivity : JPBaseActivity() {
    /**
     * Holds the three inflated page views in page order (business, provident fund, combination);
     * the adapter indexes it by position, so this order must match the indices 0, 1 and 2 used by
     * the top button handlers.
     */
    val mViews: MutableList<View> = ArrayList()
    var mAdapter: PagerAdapter? = null
    // 各页的还款方式：等额本息 / 等额本金
    var way1 = "等额本息"
    var way2 = "等额本息"
    var way3 = "等额本息"
    /**
     * 计算界面 跳转结果界面
     */
    fun toActivityResult(mortgage: JPMortgage) {
        // All three pages leave through here; the JPMortgage passed in carries the repayment
        // method, amounts, rates and years as the raw field strings.
        JPMortgageResultActivity.actionStart(this, mortgage)
    }

    /**
     * Resets all three top buttons to the unselected look: not selected, calculator text color and
     * no background. Callers then restyle only the active button, so the reset must come before
     * the highlight.
     */
    fun updateDefault() {
        findViewById<Button>(R.id.mor_btn_business).isSelected = false
        findViewById<Button>(R.id.mor_btn_provident_fund).isSelected = false
        findViewById<Button>(R.id.mor_btn_combination).isSelected = false
        findViewById<Button>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.calculator))
        findViewById<Button>(R.id.mor_btn_provident_fund).setTextColor(resources.getColor(R.color.calculator))
        findViewById<Button>(R.id.mor_btn_combination).setTextColor(resources.getColor(R.color.calculator))
        findViewById<Button>(R.id.mor_btn_business).setBackgroundResource(0)
        findViewById<Button>(R.id.mor_btn_provident_fund).setBackgroundResource(0)
        findViewById<Button>(R.id.mor_btn_combination).setBackgroundResource(0)
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Pads the top bar below the status bar and switches the status bar to dark mode.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        val titleTv = findViewById<TextView>(R.id.tv_title)
        titleTv.text = "房贷计算"
        val back = findViewById<ImageView>(R.id.iv_back)
        back.setOnClickListener { finish() }

        //style button
        findViewById<Button>(R.id.mor_btn_business).setBackgroundResource(StyleUtils.getButtonBg(this))
        findViewById<Button>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.white))
        //顶部 点击3个按钮 切换viewPager
        findViewById<Button>(R.id.mor_btn_business).setOnClickListener {
            // Nothing happens when the tapped button's page is already showing; otherwise the page
            // change and restyle are passed as a callback to LoginUtils.checkLogin.
            if (findViewById<ViewPager>(R.id.viewPager).currentItem != 0) {
                LoginUtils.checkLogin(this) {
                    // Setting currentItem also fires onPageSelected below, which repeats the same
                    // reset and highlight, so both paths end with the same look.
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                    updateDefault()
                    findViewById<Button>(R.id.mor_btn_business)
                        .setBackgroundResource(StyleUtils.getButtonBg(this))
                    findViewById<Button>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.white))
                }
            }
        }
        // Same pattern as the business button, for page index 1.
        findViewById<Button>(R.id.mor_btn_provident_fund).setOnClickListener {
            if (findViewById<ViewPager>(R.id.viewPager).currentItem != 1) {
                LoginUtils.checkLogin(this) {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                    updateDefault()
                    findViewById<Button>(R.id.mor_btn_provident_fund)
                        .setBackgroundResource(StyleUtils.getButtonBg(this))
                    findViewById<Button>(R.id.mor_btn_provident_fund).setTextColor(resources.getColor(R.color.white))
                }
            }
        }
        // Same pattern, for page index 2, the combination loan.
        findViewById<Button>(R.id.mor_btn_combination).setOnClickListener {
            if (findViewById<ViewPager>(R.id.viewPager).currentItem != 2) {
                LoginUtils.checkLogin(this) {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 2
                    updateDefault()
                    findViewById<Button>(R.id.mor_btn_combination)
                        .setBackgroundResource(StyleUtils.getButtonBg(this))
                    findViewById<Button>(R.id.mor_btn_combination).setTextColor(resources.getColor(R.color.white))
                }
            }
        }
        //tab01、tab02、tab03 是 viewPager 可切换的视图
        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent so that the adapter attaches the views itself in
        // instantiateItem.
        val tab01 = inflater.inflate(R.layout.jp_mortgage_business, null)
        val tab02 = inflater.inflate(R.layout.jp_mortgage_provident_fund, null)
        val tab03 = inflater.inflate(R.layout.jp_mortgage_combination, null)
        // Each page layout uses the same ids rb_way, rb_check1 and rb_check2, so the lookup must
        // go through the page view, not the activity, to reach that page's group.
        tab01.findViewById<RadioGroup>(R.id.rb_way).run {
            setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_check1 -> way1 = "等额本息"
                    R.id.rb_check2 -> way1 = "等额本金"
                }
            }
        }
        tab02.findViewById<RadioGroup>(R.id.rb_way).run {
            setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_check1 -> way2 = "等额本息"
                    R.id.rb_check2 -> way2 = "等额本金"
                }
            }

        }
        tab03.findViewById<RadioGroup>(R.id.rb_way).run {
            setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_check1 -> way3 = "等额本息"
                    R.id.rb_check2 -> way3 = "等额本金"
                }
            }
        }
        // Validation runs in a fixed order and stops at the first failure with a toast: empty
        // amount, empty rate, empty or "0" years, non-numeric values or non-integer years, amount
        // above 9999 or below 1, and years above 30. Example: amount 50, rate 4.9, years 20 passes
        // every check, while years 2.5 is rejected by toIntOrNull.
        RxUtils.doubleClick(tab01.findViewById<Button>(R.id.bt_start_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val money = tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString() // 贷款金额
                if (money.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val rate = tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString() // 利率
                if (rate.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val time = tab01.findViewById<EditText>(R.id.et_mor_time).text.toString() // 时间
                // The literal "0" gets the missing-years message here, before the numeric checks.
                if (time.isEmpty() || time == "0") {
                    Toast.makeText(this@JPMortgageActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CheckNum.isNumber(money) || !CheckNum.isNumber(rate) || !CheckNum.isNumber(time) || time.toIntOrNull() == null) {
                    Toast.makeText(this@JPMortgageActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Amounts are in units of w (ten thousand) yuan, as the toast text shows, so the
                // business range is 1 to 9999.
                if (money.toDouble() > 9999.0) {
                    Toast.makeText(this@JPMortgageActivity, "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (money.toDouble() < 1.0) {
                    Toast.makeText(this@JPMortgageActivity, "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (time.toInt() > 30) {
                    Toast.makeText(this@JPMortgageActivity, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The commercial slots of JPMortgage get the amount and rate, and the provident
                // fund slots stay null; years uses the validated time string, while amount and
                // rate are read again from the fields.
                LoginUtils.checkLogin(this@JPMortgageActivity) {
                    val jp = JPMortgage(
                        way1, //还款方式
                        tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString(), //贷款金额
                        tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString(), //利率
                        null,
                        null,
                        time //时间
                    )
                    toActivityResult(jp)
                }
            }
        })
        // Same checks as the business page, except that the amount cap is 100 instead of 9999; for
        // example, 150 is rejected here but would pass on the business page.
        RxUtils.doubleClick(tab02.findViewById<Button>(R.id.bt_start_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val money = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString()
                if (money.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val rate = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString()
                if (rate.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val time = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
                if (time.isEmpty() || time == "0") {
                    Toast.makeText(this@JPMortgageActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CheckNum.isNumber(money) || !CheckNum.isNumber(rate) || !CheckNum.isNumber(time) || time.toIntOrNull() == null) {
                    Toast.makeText(this@JPMortgageActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (money.toDouble() > 100.0) {
                    Toast.makeText(this@JPMortgageActivity, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (money.toDouble() < 1.0) {
                    Toast.makeText(this@JPMortgageActivity, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (time.toInt() > 30) {
                    Toast.makeText(this@JPMortgageActivity, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Mirror of the business page: the commercial slots are null, and the provident
                // fund slots take the amount, rate and years, all read again from the fields.
                LoginUtils.checkLogin(this@JPMortgageActivity) {
                    val jp = JPMortgage(
                        way2, //还款方式
                        null,
                        null,
                        tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString(),//贷款金额
                        tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString(), //利率
                        tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()  //时间
                    )
                    toActivityResult(jp)
                }
            }
        })
        // Checks both loans: all five fields must be non-empty, years must not be "0", all values
        // must be numeric with whole years, the commercial amount must be 1 to 9999, the provident
        // fund amount 1 to 100, and years at most 30. Example: commercial 80 and provident fund 60
        // over 25 years pass, while provident fund 120 stops at the 100 cap even though 120 is a
        // valid commercial amount.
        RxUtils.doubleClick(tab03.findViewById<Button>(R.id.bt_start_3), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val busAmount = tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString()
                if (busAmount.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val busRate = tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString()
                if (busRate.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val fundAmount = tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString()
                if (fundAmount.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val fundRate = tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString()
                if (fundRate.isEmpty()) {
                    Toast.makeText(this@JPMortgageActivity, "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val comTime = tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString()
                if (comTime.isEmpty() || comTime == "0") {
                    Toast.makeText(this@JPMortgageActivity, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!CheckNum.isNumber(busAmount) || !CheckNum.isNumber(busRate)
                    || !CheckNum.isNumber(fundAmount) || !CheckNum.isNumber(fundRate)
                    || !CheckNum.isNumber(comTime) || comTime.toIntOrNull() == null
                ) {
                    Toast.makeText(this@JPMortgageActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (busAmount.toDouble() > 9999.0) {
                    Toast.makeText(this@JPMortgageActivity, "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (busAmount.toDouble() < 1.0) {
                    Toast.makeText(this@JPMortgageActivity, "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (fundAmount.toDouble() > 100.0) {
                    Toast.makeText(this@JPMortgageActivity, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (fundAmount.toDouble() < 1.0) {
                    Toast.makeText(this@JPMortgageActivity, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (comTime.toInt() > 30) {
                    Toast.makeText(this@JPMortgageActivity, "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Fills all six JPMortgage slots in the order the other pages use: method,
                // commercial amount, commercial rate, provident fund amount, provident fund rate,
                // years.
                LoginUtils.checkLogin(this@JPMortgageActivity) {
                    val loanMoneySd =
                        tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString() // 商业贷款金额
                    val loanRateSd =
                        tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString() // 商业利率
                    val loanMoneyMc =
                        tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString() // 公积金贷款金额
                    val loanRateMc =
                        tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString() // 公积金利率
                    val time = tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString() // 年限
                    val jp = JPMortgage(
                        way3,//还款方式
                        loanMoneySd,//商业贷款金额
                        loanRateSd,//商业利率
                        loanMoneyMc,//公积金贷款金额
                        loanRateMc,//公积金利率
                        time//年限
                    )
                    toActivityResult(jp)
                }
            }
        })
        // Added in page order; positions 0, 1 and 2 here are what currentItem is compared against
        // in the click and page-change handlers.
        mViews.add(tab01)
        mViews.add(tab02)
        mViews.add(tab03)
        // 填充适配器
        mAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return mViews.size
            }

            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            // Detaches the view from the container but keeps it in mViews, so the same instance
            // can be added again later.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(mViews[position])
            }

            // Adds the cached view instance rather than inflating a new one.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mViews[position]
                container.addView(view)
                return view
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        // 设置viewpager改变监听事件
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Only page selection affects the buttons; the scroll callbacks are left empty.
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires for swipes as well as button taps, so the top buttons stay in step with the
            // visible page; it runs the same reset-then-highlight as the click handlers.
            override fun onPageSelected(position: Int) {
                val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem
                updateDefault()
                if (currentItem == 0) {
                    findViewById<Button>(R.id.mor_btn_business)
                        .setBackgroundResource(StyleUtils.getButtonBg(this@JPMortgageActivity))
                    findViewById<Button>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.white))
                } else if (currentItem == 1) {
                    findViewById<Button>(R.id.mor_btn_provident_fund)
                        .setBackgroundResource(StyleUtils.getButtonBg(this@JPMortgageActivity))
                    findViewById<Button>(R.id.mor_btn_provident_fund).setTextColor(resources.getColor(R.color.white))
                } else if (currentItem == 2) {
                    findViewById<Button>(R.id.mor_btn_combination)
                        .setBackgroundResource(StyleUtils.getButtonBg(this@JPMortgageActivity))
                    findViewById<Button>(R.id.mor_btn_combination).setTextColor(resources.getColor(R.color.white))
                }
            }
        })

    }

    override fun initZsData() {
        // Starts on the business page, which matches the highlight given to the business button in
        // initViewZs.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    override fun setZsLayoutId(): Int {
        // This layout must contain rl_top, tv_title, iv_back, the three mor_btn_ buttons and
        // viewPager, because initViewZs looks them all up on the activity.
        return R.layout.jp_mortgage_activity
    }

}
