/*
 * Tests the app's network calls against a MockWebServer. Each answer queues one JSON reply, the
 * screen or RemoteDataSource makes its request, and takeRequest shows what was sent. The mine
 * screen's feedback and update rows are driven by taps and checked through the toast and the row
 * text. RemoteDataSource is called directly inside runBlocking to check that a non-200 code and an
 * unreachable server both come back as JPResultData.Error.
 */
package com.jp.calculator.goldmedal

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jp.calculator.goldmedal.bean.FeedbackJPBean
import com.jp.calculator.goldmedal.bean.UpdateJPRequest
import com.jp.calculator.goldmedal.bean.base.JPResultData
import com.jp.calculator.goldmedal.repository.datasource.RemoteDataSource
import com.jp.calculator.goldmedal.ui.mine.JPMineActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** MockWebServer stands in for the API server on the port the app's setting names. */
@RunWith(RobolectricTestRunner::class)
class RemoteTest {
    private val server = MockWebServer().apply {
        // Only the port of api_base_url is taken, so the app's requests reach this server without
        // changing its settings. The server starts anew with each test instance.
        start(URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Replies are served in order, one per request, so every request needs its answer queued
     * beforehand.
     */
    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun feedbackFromMineScreenReachesServer() {
        answer("""{"code":200,"message":"ok","data":"已收到"}""")
        val mine = Robolectric.buildActivity(JPMineActivity::class.java).setup().get()
        mine.findViewById<EditText>(R.id.et_feedback).setText("很好用")
        mine.findViewById<EditText>(R.id.et_contact).setText("qq 123")
        mine.findViewById<Button>(R.id.bt_send).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "反馈成功，感谢您的建议！" }
        val request = server.takeRequest()
        assertEquals("/feedback", request.path)
        assertTrue(request.body.readUtf8().contains("\"content\":\"很好用\""))
    }

    @Test
    fun updateCheckShowsWhatCameBack() {
        answer("""{"code":200,"message":"ok","data":{"hasUpdate":true,"versionName":"1.1","note":"修复问题"}}""")
        val mine = Robolectric.buildActivity(JPMineActivity::class.java).setup().get()
        val row = mine.findViewById<TextView>(R.id.tv_update)
        row.performClick()
        idleUntil { row.text.toString() == "发现新版本 1.1：修复问题" }
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("\"packageName\":\"com.jp.calculator.goldmedal\"") && body.contains("\"versionName\":\"1.0\""))
        // The second tap gets this second queued reply, which reports no update.
        answer("""{"code":200,"message":"ok","data":{"hasUpdate":false,"versionName":"1.0","note":""}}""")
        row.performClick()
        idleUntil { row.text.toString() == "已是最新版本" }
    }

    @Test
    fun otherCodeOrNoServerGivesError() {
        answer("""{"code":400,"message":"反馈内容不能为空","data":null}""")
        val refused = runBlocking { RemoteDataSource().feedback(FeedbackJPBean("", "")) }
        // The message joins a fixed prefix and the server's message with no separator.
        assertEquals("Failed to get feedback反馈内容不能为空", (refused as JPResultData.Error).exception.message)
        // With the server shut down the request cannot connect, yet the call returns an Error
        // instead of throwing.
        server.shutdown()
        val unreachable = runBlocking { RemoteDataSource().getUpdateStatu(UpdateJPRequest("p", "1.0")) }
        assertTrue(unreachable is JPResultData.Error)
    }
}
