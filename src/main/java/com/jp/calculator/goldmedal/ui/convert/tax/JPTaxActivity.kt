/*
 * Runs a two-page personal income tax screen: the first page takes a monthly pre-tax salary with
 * six personal/unit pairs of insurance and provident-fund fields, and the second takes a year-end
 * bonus and a monthly salary. initViewZs inflates both pages and wires the tab buttons, the
 * ViewPager and both calculate buttons. It also keeps the first page's text views and twelve
 * EditTexts in fields so that onActivityResult can refill them later. The city and item pickers
 * are started for a result, and their replies update those fields and sum, which the salary
 * calculation passes on inside a TaxJPBean.
 */
package com.jp.calculator.goldmedal.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.bean.TaxJPBean
import com.jp.calculator.goldmedal.util.RxUtils
import com.jp.calculator.goldmedal.util.StatusBarUtil
import com.jp.calculator.goldmedal.util.StyleUtils

import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.LoginUtils

/**
 * @title 个税计算器
 */

class JPTaxActivity : JPBaseActivity() {

    // 重置两个标签按钮为未选中样式
    private fun updateDefault() {
        // Clears both tab buttons to the unselected look. Every caller resets first and then
        // highlights one button, so exactly one tab looks selected.
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.tab_bottom_normal))
        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.tab_bottom_normal))
        // A resource id of 0 removes the background instead of setting one.
        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(0)
        findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(0)
    }

    /**
     * The base activity uses this layout, which must contain rl_top, tv_title, iv_back, both tab
     * buttons and viewPager, because initViewZs looks them all up.
     */
    override fun setZsLayoutId(): Int {
        return R.layout.jp_activity_tax
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Adds top padding to rl_top for the status bar, and switches the status bar content to
        // dark mode.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "个税计算"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Tab one starts highlighted, which matches page 0 being selected in initZsData.
        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(StyleUtils.getButtonBg(this))
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.more_bg))
        findViewById<Button>(R.id.tax_btn_one).setOnClickListener {
            // Tapping the tab that is already shown does nothing. Otherwise the page switch and
            // restyle run inside the block given to LoginUtils.checkLogin.
            if (findViewById<ViewPager>(R.id.viewPager).currentItem != 0) {
                LoginUtils.checkLogin(this@JPTaxActivity) {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                    updateDefault()
                    // Changing currentItem also fires onPageSelected below, which applies the same
                    // styling again. Swiping pages therefore restyles the tabs even without these
                    // lines.
                    findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(StyleUtils.getButtonBg(this@JPTaxActivity))
                    findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.more_bg))
                }
            }
        }
        findViewById<Button>(R.id.tax_btn_two).setOnClickListener {
            if (findViewById<ViewPager>(R.id.viewPager).currentItem != 1) {
                LoginUtils.checkLogin(this@JPTaxActivity) {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                    updateDefault()
                    findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(StyleUtils.getButtonBg(this@JPTaxActivity))
                    findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.more_bg))
                }
            }
        }

        val inflater = LayoutInflater.from(this@JPTaxActivity)
        // Both pages are inflated without a parent. The PagerAdapter adds them to the container
        // only when ViewPager asks for a page.
        val tab01 = inflater.inflate(R.layout.layout_tax_one, null)
        val tab02 = inflater.inflate(R.layout.layout_tax_two, null)

        val rl_select_item = tab01.findViewById<RelativeLayout>(R.id.rl_select_item)
        val iv_arrow = tab01.findViewById<ImageView>(R.id.iv_select_arrow)
        val ll_pay_item = tab01.findViewById<LinearLayout>(R.id.item_point)
        // These two text views are kept in fields because onActivityResult writes the chosen city
        // and the item summary into them.
        tv_select_location = tab01.findViewById(R.id.tv_select_location)
        tv_select_item = tab01.findViewById(R.id.tv_select_item)

        // 个税计算
        et_personal_pension = tab01.findViewById(R.id.et_personal_pension)
        et_unit_pension = tab01.findViewById(R.id.et_unit_pension)
        et_personal_treatment = tab01.findViewById(R.id.et_personal_treatment)
        et_unit_treatment = tab01.findViewById(R.id.et_unit_treatment)
        et_personal_unemployment = tab01.findViewById(R.id.et_personal_unemployment)
        et_unit_unemployment = tab01.findViewById(R.id.et_unit_unemployment)
        et_personal_injury = tab01.findViewById(R.id.et_personal_injury)
        et_unit_injury = tab01.findViewById(R.id.et_unit_injury)
        et_personal_fertility = tab01.findViewById(R.id.et_personal_fertility)
        et_unit_fertility = tab01.findViewById(R.id.et_unit_fertility)
        et_personal_provident_fund = tab01.findViewById(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tab01.findViewById(R.id.et_unit_provident_fund)

        // Toggles the item_point panel and its arrow. isShowItem starts false, so the first tap
        // shows the panel with the down arrow, and the next tap hides it again.
        rl_select_item.setOnClickListener {
            LoginUtils.checkLogin(this@JPTaxActivity) {
                if (isShowItem) {
                    iv_arrow.setImageResource(R.drawable.icon_arrow_right)
                    ll_pay_item.visibility = View.GONE
                } else {
                    iv_arrow.setImageResource(R.drawable.icon_arrow_down)
                    ll_pay_item.visibility = View.VISIBLE
                }
                isShowItem = !isShowItem
            }
        }

        // Both picker launches go through RxUtils.doubleClick rather than a plain click listener.
        // Each launch uses its own request code so that onActivityResult can tell the replies
        // apart.
        RxUtils.doubleClick(tv_select_location!!, object : RxUtils.OnEvent {
            override fun onEventClick() {
                LoginUtils.checkLogin(this@JPTaxActivity) {
                    val intent = Intent(this@JPTaxActivity, JPSelectCityActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
                }
            }
        })

        RxUtils.doubleClick(tv_select_item!!, object : RxUtils.OnEvent {
            override fun onEventClick() {
                LoginUtils.checkLogin(this@JPTaxActivity) {
                    val intent = Intent(this@JPTaxActivity, JPSelectItemActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
                }
            }
        })
        RxUtils.doubleClick(tab01.findViewById<Button>(R.id.bt_start_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Validation runs before checkLogin. An empty salary is rejected first, then any
                // value that parses to 0 or less, such as "0" or "0.00".
                if (tab01.findViewById<EditText>(R.id.et_salary).text.toString().isEmpty()) {
                    Toast.makeText(this@JPTaxActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab01.findViewById<EditText>(R.id.et_salary).text.toString().toDouble() <= 0) {
                    Toast.makeText(this@JPTaxActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                LoginUtils.checkLogin(this@JPTaxActivity) {
                    // The bean holds the location label, the salary string, sum (0 when sum is
                    // null) and then personal/unit string pairs in the order pension, treatment,
                    // unemployment, injury, fertility and provident fund. Only personal pension is
                    // read through its field; the other values come from fresh findViewById calls
                    // on the same views.
                    val jpTaxBean = TaxJPBean(
                        tv_select_location?.text.toString(),
                        tab01.findViewById<EditText>(R.id.et_salary).text.toString(),//税前工资
                        sum ?: 0,
                        et_personal_pension?.text.toString(),//个人本部分
                        tab01.findViewById<EditText>(R.id.et_unit_pension).text.toString(),//单位部分
                        tab01.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()

                    )
                    // Hands the bean to JPTaxSalaryResultActivity.actionStart. All values stay
                    // strings except sum.
                    JPTaxSalaryResultActivity.actionStart(this@JPTaxActivity, jpTaxBean)

                }
            }

        })

        RxUtils.doubleClick(tab02.findViewById<Button>(R.id.bt_start_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Checks four things in order, stopping at the first failure: bonus empty, bonus 0
                // or less, monthly salary empty, monthly salary 0 or less. Each failure shows its
                // own toast.
                if (tab02.findViewById<EditText>(R.id.et_awards).text.toString().isEmpty()) {
                    Toast.makeText(this@JPTaxActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab02.findViewById<EditText>(R.id.et_awards).text.toString().toDouble() <= 0) {
                    Toast.makeText(this@JPTaxActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().isEmpty()) {
                    Toast.makeText(this@JPTaxActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().toDouble() <= 0) {
                    Toast.makeText(this@JPTaxActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                LoginUtils.checkLogin(this@JPTaxActivity) {
                    val intent = Intent(this@JPTaxActivity, JPTaxAwardsResultActivity::class.java)
                    // Both values are sent as unparsed strings. The bonus goes under the key
                    // "preTaxIncome" and the salary under "monthSalary".
                    intent.putExtra("preTaxIncome", tab02.findViewById<EditText>(R.id.et_awards).text.toString())
                    intent.putExtra("monthSalary", tab02.findViewById<EditText>(R.id.et_month_salary).text.toString())
                    startActivity(intent)
                }
            }
        })

        // The order of adding sets the page index: 0 is the salary page and 1 is the bonus page.
        // The tab handlers and onPageSelected rely on these indexes.
        mViews.add(tab01)
        mViews.add(tab02)
        mAdapter = object : PagerAdapter() {
            // The view is only removed from the container and stays in mViews. A later
            // instantiateItem re-adds the same instance, so typed input survives paging.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews[position])
            }

            override fun getCount(): Int {
                return mViews.size
            }

            // Returns the page view itself as the key, so isViewFromObject can match it by
            // equality.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mViews[position]
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }

        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Reads currentItem rather than position. Only cases 0 and 1 restyle a tab, because
            // mViews holds exactly two pages.
            override fun onPageSelected(position: Int) {
                val pagerTab: Int = findViewById<ViewPager>(R.id.viewPager).currentItem
                updateDefault()
                when (pagerTab) {
                    0 -> {
                        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(StyleUtils.getButtonBg(this@JPTaxActivity))
                        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.more_bg))
                    }
                    1 -> {
                        findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(StyleUtils.getButtonBg(this@JPTaxActivity))
                        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.more_bg))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Both stay null until initViewZs runs, so the safe calls in onActivityResult do nothing
     * before that.
     */
    private var tv_select_location: TextView? = null
    private var tv_select_item: TextView? = null
    /**
     * Tracks whether the item_point panel is showing. It flips only inside the checkLogin block of
     * the rl_select_item click.
     */
    private var isShowItem = false
    private var mAdapter: PagerAdapter? = null
    /**
     * Backs the PagerAdapter: getCount is its size, and each position indexes into it.
     */
    val mViews: MutableList<View> = mutableListOf()
    /**
     * Nullable because it is assigned through data?.getIntExtra. The salary bean substitutes 0
     * when it is null.
     */
    private var sum: Int? = 0//已选项目合计金额
    var et_personal_pension: EditText? = null
    var et_unit_pension: EditText? = null
    var et_personal_treatment: EditText? = null
    var et_unit_treatment: EditText? = null
    var et_personal_unemployment: EditText? = null
    var et_unit_unemployment: EditText? = null
    var et_personal_injury: EditText? = null
    var et_unit_injury: EditText? = null
    var et_personal_fertility: EditText? = null
    var et_unit_fertility: EditText? = null
    var et_personal_provident_fund: EditText? = null
    var et_unit_provident_fund: EditText? = null

    override fun initZsData() {
        // Selects the salary page, which matches the tab one highlight set in initViewZs.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    /**
     * The two codes differ so the city and item replies take separate branches below.
     */
    val REQUEST_CODE_TAX_SELECT_CITY = 10000
    val REQUEST_CODE_TAX_SELECT_ITEM = 10001

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies are handled, so a cancelled picker leaves every field unchanged.
        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            val cityBean = data?.getSerializableExtra("CityBean") as CityBean
            // For ids below 8 the first two characters of the title are dropped. For example, a
            // five-character title shows only its last three.
            if (cityBean.id < 8) {
                tv_select_location?.text = cityBean.title.substring(2, cityBean.title.length)

            } else {
                tv_select_location?.text = cityBean.title

            }
            // These calls overwrite any values the user typed by hand with the chosen city's
            // strings.
            et_personal_pension?.setText(cityBean.personalPension)
            et_unit_pension?.setText(cityBean.unitPension)
            et_personal_treatment?.setText(cityBean.personalTreatment)
            et_unit_treatment?.setText(cityBean.unitTreatment)
            et_personal_unemployment?.setText(cityBean.personalUnemployment)
            et_unit_unemployment?.setText(cityBean.unitUnemployment)
            et_personal_injury?.setText(cityBean.personalInjury)
            et_unit_injury?.setText(cityBean.unitInjury)
            et_personal_fertility?.setText(cityBean.personalFertility)
            et_unit_fertility?.setText(cityBean.unitFertility)
            et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
            et_unit_provident_fund?.setText(cityBean.unitProvidentFund)
        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == Activity.RESULT_OK) {
            // Both extras default to 0 when missing. For example, count 3 and sum 1500 show as
            // "3项(1500元)", and that sum is later passed into TaxJPBean.
            val count = data?.getIntExtra("count", 0)
            sum = data?.getIntExtra("sum", 0)
            tv_select_item?.text = count.toString() + "项(" + sum + "元)"
        }
    }

}
