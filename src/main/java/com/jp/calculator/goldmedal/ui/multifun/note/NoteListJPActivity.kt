/*
 * Shows the stored notes in a vertical list and lets the user edit, delete or pin each one, or
 * open the add screen for a new note. Edit and add both start NoteListAddJPActivity with request
 * code 999, passing the note's id or -1. When a result for 999 comes back, the list is reloaded.
 * Deleting, after the user confirms in DeleteNoteDialog, and toggling the pin go through
 * NoteUtils, whose callbacks also call getDataList, so that one method refreshes the adapter in
 * every case.
 */
package com.jp.calculator.goldmedal.ui.multifun.note

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.base.JPBaseActivity
import com.jp.calculator.goldmedal.ui.multifun.dao.NoteBean
import com.jp.calculator.goldmedal.util.RxUtils
import com.jp.calculator.goldmedal.util.StatusBarUtil
import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.ActivityHelper
import u7229u98b1.u8836u9c45u9f15.u8836u9c45u9f15.u9f98u9c45u7c72u7cf4u8c9cu9c45.IntentHelper

class NoteListJPActivity : JPBaseActivity() {

    /**
     * Created in initViewZs; getDataList and the click handlers dereference it with !!, so none of
     * them may run before initViewZs has set it.
     */
    var adapter: NoteListAdapter? = null

    override fun initZsData() {}

    override fun setZsLayoutId(): Int {
        return R.layout.ac_note_list_jp
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        adapter = NoteListAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The adapter shows this layout whenever the list passed to setNewInstance is empty.
        adapter!!.setEmptyView(R.layout.item_empty)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data.get(position) as NoteBean
            when (view.id) {
                R.id.iv_edit -> {
                    ActivityHelper.proceed(this@NoteListJPActivity) {
                        // 999 must match the check in onActivityResult, or the list will not
                        // reload after editing.
                        IntentHelper.startActivityForResult(
                            this@NoteListJPActivity,
                            NoteListAddJPActivity::class.java,
                            999,
                            Pair("note_id", bean.id)
                        )
                    }

                }

                R.id.iv_delete -> {
                    val deleteDialog = DeleteNoteDialog(this@NoteListJPActivity)
                    deleteDialog.setOnSelectButtonListener(object : DeleteNoteDialog.OnSelectButtonListener {
                        override fun sure() {
                            deletePass(bean)
                        }

                    })
                    deleteDialog.show()
                }

                R.id.iv_top -> {
                    // Flips the pin flag on the in-memory bean before saving it; the list reloads
                    // only once the update callback runs.
                    bean.isTop = !bean.isTop
                    NoteUtils.getInstance().updateNote(bean){
                        getDataList()
                    }
                }

            }
        }
        getDataList()
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_notelist_add),object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.proceed(this@NoteListJPActivity) {
                    // A note_id of -1 asks for a new note rather than naming an existing one.
                    IntentHelper.startActivityForResult(
                        this@NoteListJPActivity,
                        NoteListAddJPActivity::class.java,
                        999,
                        Pair("note_id", -1)
                    )
                }
            }
        })

    }

    private fun deletePass(bean: NoteBean) {
        NoteUtils.getInstance().deleteNote(bean) {
            getDataList()
        }
    }

    private fun getDataList() {
        NoteUtils.getInstance().getTopList {
            // The NoteUtils result is wrapped in runOnUiThread so the adapter is always updated on
            // the UI thread, whichever thread delivers the callback.
            runOnUiThread {
                // A null result is treated like an empty list, so the empty view appears instead
                // of stale rows.
                if (it != null){
                    adapter!!.setNewInstance(it)
                }else{
                    adapter!!.setNewInstance(ArrayList())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so the list reloads even when the add screen is closed
        // without saving.
        if (requestCode == 999) {
            getDataList()
        }
    }

}
