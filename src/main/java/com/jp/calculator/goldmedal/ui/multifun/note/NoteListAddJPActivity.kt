/*
 * Lets the user create a new note or edit an existing one, depending on the "note_id" intent
 * extra. For an existing id, initViewZs asks NoteUtils to load the note asynchronously, then fills
 * the title and content fields and records the result in queryNote and noteBean. The add button is
 * wrapped by RxUtils.doubleClick and leads to save(). save() checks both fields, then either
 * inserts a fresh NoteBean or updates the loaded one, and finishes the activity in the completion
 * callback.
 */
package com.jp.calculator.goldmedal.ui.multifun.note

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.ui.multifun.dao.NoteBean
import com.jp.calculator.goldmedal.util.RxUtils
import com.jp.calculator.goldmedal.util.StatusBarUtil
import com.jp.calculator.goldmedal.util.ToastUtils
import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u9c45u9f15

class NoteListAddJPActivity : JPBaseActivity() {
    var adapter: NoteListAdapter? = null

    /**
     * -1 means a new note. getIntExtra also falls back to -1 when the extra is absent, so a
     * missing id opens the add mode.
     */
    private var noteId: Int? = -1

    /**
     * Set to true once the query callback has run, even if it returned no note. This lets save()
     * tell "still loading" apart from "not found".
     */
    private var queryNote = false

    private var noteBean: NoteBean? = null

    override fun setZsLayoutId(): Int {
        return R.layout.jp_activity_note_add
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        noteId = intent?.getIntExtra("note_id", -1)
        if (noteId == -1) {
            findViewById<TextView>(R.id.tv_title).run {
                this.text = "添加便签"
            }
        } else {
            findViewById<TextView>(R.id.tv_title).run {
                this.text = "编辑标签"
            }
            // The result is applied inside runOnUiThread, so the field writes and the EditText
            // updates happen on the main thread.
            NoteUtils.getInstance().queryNote(noteId!!) {
                runOnUiThread {
                    queryNote = true
                    noteBean = it
                    if (noteBean != null) {
                        findViewById<EditText>(R.id.et_title).run {
                            setText(Editable.Factory.getInstance().newEditable(noteBean!!.title))
                        }
                        findViewById<EditText>(R.id.et_content).run {
                            setText(Editable.Factory.getInstance().newEditable(noteBean!!.content))
                        }
                    }
                }
            }
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_add), object : RxUtils.OnEvent {
            override fun onEventClick() {
                u8836u9c45u9f15.龘鱅籲糴貜鱅(this@NoteListAddJPActivity) {
                    save()
                }
            }
        })
    }

    fun save() {
        val strTitle = findViewById<EditText>(R.id.et_title).text.toString()
        if (strTitle.isEmpty()) {
            ToastUtils.showShort("请输入标题！")
            return
        }
        val strContent = findViewById<EditText>(R.id.et_content).text.toString()
        if (strContent.isEmpty()) {
            ToastUtils.showShort("请输入内容！")
            return
        }
        if (noteId == -1) {
            val note = NoteBean()
            note.title = findViewById<EditText>(R.id.et_title).text.toString()
            note.content = findViewById<EditText>(R.id.et_content).text.toString()
            // The creation time is whatever text the TextClock is showing at the moment of saving.
            note.createTime = findViewById<TextClock>(R.id.tc_create_time).text.toString()
            NoteUtils.getInstance().insertNote(note) {
                finish()
            }
        } else {
            // For example, if the user taps save before the query returns, queryNote is still
            // false, so only a toast is shown and nothing is written.
            if (!queryNote) {
                ToastUtils.showShort("请稍后再试")
                return
            }
            if (noteBean == null) {
                ToastUtils.showShort("未知异常，请退出重试")
                return
            }
            noteBean!!.title = findViewById<EditText>(R.id.et_title).text.toString()
            noteBean!!.content = findViewById<EditText>(R.id.et_content).text.toString()
            // Editing overwrites createTime with the current clock text rather than keeping the
            // original time.
            noteBean!!.createTime = findViewById<TextClock>(R.id.tc_create_time).text.toString()
            NoteUtils.getInstance().updateNote(noteBean!!){
                finish()
            }
        }
    }

    /**
     * Left empty: all setup, including the note query, happens in initViewZs.
     */
    override fun initZsData() {

    }
}
