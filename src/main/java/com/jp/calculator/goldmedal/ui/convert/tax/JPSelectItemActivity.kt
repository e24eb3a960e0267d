/*
 * Multi-select of special additional deductions. Each row shows a name with its fixed monthly
 * amount, and the confirm button returns the number of checked rows and the sum of their amounts.
 * This screen makes the shared list layout's confirm button visible.
 */
package com.jp.calculator.goldmedal.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.StatusBarUtil

/**
 * 选择专项附加扣除，返回项数 count 与合计 sum（元/月）
 */
class JPSelectItemActivity : JPBaseActivity() {
    /**
     * Each deduction name is paired with its monthly amount in yuan. The array order fixes the
     * list positions, which the confirm handler maps back by index.
     */
    private val items = arrayOf("子女教育" to 2000, "继续教育" to 400, "住房贷款利息" to 1000, "住房租金" to 1500, "赡养老人" to 3000, "婴幼儿照护" to 2000)

    override fun setZsLayoutId(): Int {
        return R.layout.jp_activity_select_list
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val listView = findViewById<ListView>(R.id.list_view)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, items.map { "${it.first}（${it.second}元/月）" })
        findViewById<Button>(R.id.bt_sure).visibility = View.VISIBLE
        findViewById<Button>(R.id.bt_sure).setOnClickListener {
            // Checking 子女教育 and 赡养老人 gives count 2 and sum 2000 + 3000 = 5000. With nothing
            // checked, the result is count 0 and sum 0.
            val checked = items.indices.filter { listView.isItemChecked(it) }
            setResult(Activity.RESULT_OK, Intent().putExtra("count", checked.size).putExtra("sum", checked.sumOf { items[it].second }))
            finish()
        }
    }
}
