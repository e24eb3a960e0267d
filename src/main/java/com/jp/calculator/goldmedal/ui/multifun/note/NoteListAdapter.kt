/*
 * BaseQuickAdapter for note rows. convert fills in the title, content and time, and chooses the
 * pin icon from isTop. The edit, delete and pin icons are registered as child-click views, so taps
 * on them reach the adapter's child-click listener, which the owner sets.
 */
package com.jp.calculator.goldmedal.ui.multifun.note

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.ui.multifun.dao.NoteBean

class NoteListAdapter(context: Context) : BaseQuickAdapter<NoteBean, BaseViewHolder>(R.layout.jp_item_note) {
    init {
        addChildClickViewIds(R.id.iv_edit, R.id.iv_delete, R.id.iv_top)
    }

    override fun convert(holder: BaseViewHolder, item: NoteBean) {
        holder.setText(R.id.tv_note_title, item.title)
            .setText(R.id.tv_note_content, item.content)
            .setText(R.id.tv_note_time, item.createTime)
            .setImageResource(R.id.iv_top, if (item.isTop) R.drawable.icon_top_on else R.drawable.icon_top_off)
    }
}
