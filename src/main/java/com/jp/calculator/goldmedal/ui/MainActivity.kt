/*
 * Home screen. Three text entries each start one tool screen (mortgage, tax and notes), and a
 * JPSettingFragment is placed in the fl_setting container. Views are wired through
 * JPBaseActivity's onCreate hooks, and initZsData has nothing to load.
 */
package com.jp.calculator.goldmedal.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.ui.convert.mortgage.JPMortgageActivity
import com.jp.calculator.goldmedal.ui.convert.tax.JPTaxActivity
import com.jp.calculator.goldmedal.ui.mine.JPSettingFragment
import com.jp.calculator.goldmedal.ui.multifun.note.NoteListJPActivity

class MainActivity : JPBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.jp_activity_main
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_mortgage).setOnClickListener {
            startActivity(Intent(this, JPMortgageActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_tax).setOnClickListener {
            startActivity(Intent(this, JPTaxActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_note).setOnClickListener {
            startActivity(Intent(this, NoteListJPActivity::class.java))
        }
        // Runs only on first creation. After a recreate, the fragment manager restores the
        // existing fragment, and replacing it again would build a second instance and discard the
        // restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_setting, JPSettingFragment()).commit()
        }
    }

    override fun initZsData() {}
}
