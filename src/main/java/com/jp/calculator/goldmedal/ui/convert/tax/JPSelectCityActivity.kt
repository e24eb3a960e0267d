/*
 * City picker. It reads every non-blank line of the raw jp_city CSV into a CityBean and lists the
 * titles. A tap returns the chosen bean with RESULT_OK under the "CityBean" key and closes the
 * screen; the back button closes without a result.
 */
package com.jp.calculator.goldmedal.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.StatusBarUtil

/**
 * 选择城市，返回 CityBean
 */
class JPSelectCityActivity : JPBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.jp_activity_select_list
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        // res/raw/jp_city.csv：id,标题,再按 CityBean 的顺序 12 个比例
        val cities = resources.openRawResource(R.raw.jp_city).bufferedReader().readLines()
            .filter { it.isNotBlank() }
            .map {
                // Plain comma split with no quoting. Each line needs at least 14 fields and a
                // numeric first field, or toInt or the indexing throws while the screen loads;
                // extra fields are ignored.
                val v = it.split(",")
                CityBean(v[0].toInt(), v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13])
            }
        val listView = findViewById<ListView>(R.id.list_view)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cities.map { it.title })
        // List positions match cities because the adapter was built from the same list in the same
        // order.
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("CityBean", cities[position]))
            finish()
        }
    }
}
