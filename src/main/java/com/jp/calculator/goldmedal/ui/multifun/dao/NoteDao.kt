/*
 * Room DAO for notes. Delete and update match rows by the primary key id. queryNote returns null
 * when no row has that id, and queryTopAll filters on the isTop flag.
 */
package com.jp.calculator.goldmedal.ui.multifun.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface NoteDao {
    @Insert
    fun insertNote(bean: NoteBean)

    @Delete
    fun deleteNote(bean: NoteBean)

    @Update
    fun updateNote(bean: NoteBean)

    @Query("SELECT * FROM note WHERE id = :id")
    fun queryNote(id: Int): NoteBean?

    @Query("SELECT * FROM note WHERE isTop = :isTop")
    fun queryTopAll(isTop: Boolean): MutableList<NoteBean>?
}
