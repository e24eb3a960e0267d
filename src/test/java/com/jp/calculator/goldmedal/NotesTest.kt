/*
 * Runs the note list and its add/edit screen together under Robolectric. save taps a list control,
 * captures the add/edit intent, builds that screen from it, then fills and saves it. closed then
 * feeds the result back so the list reloads. Database work runs off the main thread, so every
 * check waits with idleUntil rather than asserting at once. stored reads the database through
 * NoteUtils, while titles reads the adapter, so a test can tell a saved note from a shown one.
 */
package com.jp.calculator.goldmedal

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jp.calculator.goldmedal.ui.multifun.dao.AppDatabase
import com.jp.calculator.goldmedal.ui.multifun.dao.NoteBean
import com.jp.calculator.goldmedal.ui.multifun.note.NoteListAddJPActivity
import com.jp.calculator.goldmedal.ui.multifun.note.NoteListJPActivity
import com.jp.calculator.goldmedal.ui.multifun.note.NoteUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private lateinit var list: NoteListJPActivity
    private lateinit var recycler: RecyclerView

    @Before
    fun openList() {
        // each test has its own application and database file
        for (owner in listOf(AppDatabase::class.java, NoteUtils::class.java)) {
            // Clears each class's static instance field, so the next getInstance builds a new
            // object for this test's application instead of returning the previous test's.
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        list = Robolectric.buildActivity(NoteListJPActivity::class.java).setup().get()
        recycler = list.findViewById(R.id.recycler_view)
    }

    /**
     * Adapter order is display order, which the ordering tests compare.
     */
    private fun titles(): List<String?> = list.adapter!!.data.map { it.title }

    /**
     * Holders exist only after layout, so callers wait until findViewHolderForAdapterPosition is
     * non-null before calling this.
     */
    private fun row(position: Int, id: Int): View =
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    private fun stored(): List<String?> {
        var notes: List<NoteBean>? = null
        // getTopList answers through a callback, so the list is polled for until it arrives.
        NoteUtils.getInstance().getTopList { notes = it }
        idleUntil { notes != null }
        return notes!!.map { it.title }
    }

    /** Opens the add/edit screen from the list, fills it and taps save. */
    private fun save(opener: View, title: String, content: String = "内容"): Activity {
        passClickGuard()
        opener.performClick()
        val intent = shadowOf(list).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(NoteListAddJPActivity::class.java, intent).setup().get()
        // For an edit, this waits until the note's title has loaded into et_title. A new note has
        // no note_id extra, reads as -1 and needs no wait.
        idleUntil { edit.findViewById<EditText>(R.id.et_title).text.isNotEmpty() || intent.getIntExtra("note_id", -1) == -1 }
        edit.findViewById<EditText>(R.id.et_title).setText(title)
        edit.findViewById<EditText>(R.id.et_content).setText(content)
        // Robolectric keeps the window hidden, so the clock is started as a shown window starts it
        edit.findViewById<TextClock>(R.id.tc_create_time).onVisibilityAggregated(true)
        edit.findViewById<View>(R.id.tv_add).performClick()
        return edit
    }

    /** Waits for the saved screen to close and hands its result to the list, which reloads. */
    private fun closed(edit: Activity) {
        idleUntil { edit.isFinishing }
        // edit.intent is the intent the list started, which receiveResult matches to the pending
        // request. The code passed is RESULT_CANCELED with an empty intent.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_CANCELED, Intent())
    }

    private fun add(title: String) {
        closed(save(list.findViewById(R.id.iv_notelist_add), title))
        idleUntil { titles().contains(title) }
        passClickGuard() // the TextClock moves on, so the next note is newer
    }

    @Test
    fun emptyListShowsEmptyView() {
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        // With no notes, the adapter shows its empty layout as the only row, and that row's root
        // is a TextView.
        assertEquals("暂无便签", (recycler.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun addedNotesShowNewestFirst() {
        add("第一条")
        add("第二条")
        assertEquals(listOf("第二条", "第一条"), titles())
        // Only the length of the create time is checked: 19 characters, counted as 10 + 1 + 8.
        assertEquals(10 + 1 + 8, list.adapter!!.data[0].createTime!!.length)
    }

    @Test
    fun emptyTitleOrContentIsRefused() {
        // The empty title is refused at the first save, so the screen stays open for the second
        // try.
        val edit = save(list.findViewById(R.id.iv_notelist_add), "")
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.et_title).setText("标题")
        edit.findViewById<EditText>(R.id.et_content).setText("")
        passClickGuard()
        edit.findViewById<View>(R.id.tv_add).performClick()
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        // Neither refused save wrote anything, so the database is still empty.
        assertEquals(emptyList<String>(), stored())
    }

    @Test
    fun editedTitleShowsInList() {
        add("旧标题")
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        // Editing from the row's iv_edit replaces the note instead of adding one, so the list
        // holds only the new title.
        closed(save(row(0, R.id.iv_edit), "新标题"))
        idleUntil { titles() == listOf("新标题") }
    }

    @Test
    fun deleteAsksFirst() {
        add("要删除的")
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        row(0, R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf("要删除的"), stored())
        row(0, R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { titles().isEmpty() }
    }

    @Test
    fun pinnedNoteMovesFirst() {
        add("旧的")
        add("新的")
        idleUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        // Pinning the older note at row 1 moves it above the newer one; unpinning it restores
        // newest-first order.
        row(1, R.id.iv_top).performClick()
        idleUntil { titles() == listOf("旧的", "新的") }
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        assertEquals(R.drawable.icon_top_on, shadowOf((row(0, R.id.iv_top) as ImageView).drawable).createdFromResId)
        row(0, R.id.iv_top).performClick()
        idleUntil { titles() == listOf("新的", "旧的") }
    }
}
