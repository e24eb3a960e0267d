/*
 * Room database holding the note table, built lazily from App.context as jp_note.db. getInstance
 * is synchronized, so concurrent first calls build only one instance. Room's default builder
 * rejects queries on the main thread, so DAO calls need a background thread.
 */
package com.jp.calculator.goldmedal.ui.multifun.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jp.calculator.goldmedal.App

@Database(entities = [NoteBean::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun NoteDao(): NoteDao

    companion object {
        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(): AppDatabase? {
            if (null == instance) {
                instance = Room.databaseBuilder(App.context, AppDatabase::class.java, "jp_note.db").build()
            }
            return instance
        }
    }
}
