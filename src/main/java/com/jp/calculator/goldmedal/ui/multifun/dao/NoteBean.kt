/*
 * Room entity for a note row. An id left at 0 is assigned by SQLite on insert, and isTop marks
 * pinned notes.
 */
package com.jp.calculator.goldmedal.ui.multifun.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "note")
class NoteBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var title: String? = null
    var content: String? = null
    // yyyy-MM-dd HH:mm:ss
    var createTime: String? = null
    var isTop: Boolean = false
}
