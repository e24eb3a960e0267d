/*
 * Feedback and update-check screen. Sending builds a FeedbackJPBean from the two fields and shows
 * a toast with the outcome. Tapping the update row sends this app's package and installed version
 * name and writes the outcome into that same row. Both requests go through RemoteDataSource, and
 * each tap launches its own coroutine.
 */
package com.jp.calculator.goldmedal.ui.mine

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.bean.FeedbackJPBean
import com.jp.calculator.goldmedal.bean.UpdateJPRequest
import com.jp.calculator.goldmedal.bean.base.JPResultData
import com.jp.calculator.goldmedal.repository.datasource.RemoteDataSource
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.util.StatusBarUtil
import com.jp.calculator.goldmedal.util.ToastUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 意见反馈与检查更新
 */
class JPMineActivity : JPBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.jp_activity_mine
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "我的"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The fields are read at tap time, and empty fields are sent as empty strings.
        findViewById<Button>(R.id.bt_send).setOnClickListener {
            val bean = FeedbackJPBean(
                findViewById<EditText>(R.id.et_feedback).text.toString(),
                findViewById<EditText>(R.id.et_contact).text.toString()
            )
            // Retrofit 的挂起请求在后台线程执行，结果回到主线程显示
            MainScope().launch {
                // The scope is created per tap and is not tied to the activity. The toast uses the
                // application context, so it still appears after the screen closes.
                when (val result = RemoteDataSource().feedback(bean)) {
                    is JPResultData.Success -> ToastUtils.showShort("反馈成功，感谢您的建议！")
                    is JPResultData.Error -> ToastUtils.showShort(result.exception.message)
                }
            }
        }
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            // PackageManager may report a null versionName, in which case an empty string is sent.
            val request = UpdateJPRequest(packageName, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
            MainScope().launch {
                // The outcome replaces the row's own text. A null data payload fails the hasUpdate
                // == true check and shows as up to date.
                findViewById<TextView>(R.id.tv_update).text = when (val result = RemoteDataSource().getUpdateStatu(request)) {
                    is JPResultData.Error -> "检查更新失败：" + result.exception.message
                    is JPResultData.Success -> if (result.data?.hasUpdate == true) {
                        "发现新版本 ${result.data.versionName}：${result.data.note}"
                    } else {
                        "已是最新版本"
                    }
                }
            }
        }
    }

    override fun initZsData() {}
}
