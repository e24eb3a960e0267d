/*
 * Runs note database operations on a new coroutine on the IO dispatcher and reports back through
 * an optional callback. Callers share one instance obtained from getInstance. Each method catches
 * exceptions and still invokes the callback, with null for the methods that return data. The
 * callbacks therefore run on an IO thread, not on the caller's thread.
 */
package com.jp.calculator.goldmedal.ui.multifun.note

import com.jp.calculator.goldmedal.ui.multifun.dao.AppDatabase
import com.jp.calculator.goldmedal.ui.multifun.dao.NoteBean
import com.jp.calculator.goldmedal.util.DateUtils
import com.jp.calculator.goldmedal.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteUtils {
    /**
     * If the instance or its NoteDao is null, the !! in each method throws, and that method's
     * catch still runs the callback.
     */
    private val database: AppDatabase? by lazy { AppDatabase.getInstance() }

    /**
     * The callback takes no argument and runs the same way whether the insert succeeded or threw.
     */
    fun insertNote(bean: NoteBean, then: (() -> Unit)? = null){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                database?.NoteDao()!!.insertNote(bean)
                then?.invoke()
            }catch (e: Exception){
                then?.invoke()
            }
        }
    }

    fun deleteNote(bean: NoteBean, then: (() -> Unit)? = null){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                database?.NoteDao()!!.deleteNote(bean)
                then?.invoke()
            }catch (e: Exception){
                then?.invoke()
            }
        }
    }

    fun updateNote(bean: NoteBean, then: (() -> Unit)? = null){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                database?.NoteDao()!!.updateNote(bean)
                then?.invoke()
            }catch (e: Exception){
                then?.invoke()
            }
        }
    }

    fun queryNote(id: Int, then: ((NoteBean?) -> Unit)? = null){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = database?.NoteDao()!!.queryNote(id)
                then?.invoke(result)
            }catch (e: Exception){
                then?.invoke(null)
            }
        }
    }

    fun getTopList(then: ((List<NoteBean>?) -> Unit)? = null){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The true rows form the first group and the false rows the second; the groups are
                // kept apart, not interleaved.
                val topList = database?.NoteDao()!!.queryTopAll(true)
                val commonList = database?.NoteDao()!!.queryTopAll(false)

                // Newest first within each group
                topList?.sortWith { o1, o2 ->
                    val date1 = DateUtils.strToDate(o1.createTime, "yyyy-MM-dd HH:mm:ss")
                    val date2 = DateUtils.strToDate(o2.createTime, "yyyy-MM-dd HH:mm:ss")
                    // The comparator is reversed so newer notes come first. For example, 10:00
                    // against 09:00 gives date2 before date1, a negative result, which puts 10:00
                    // first. A createTime that fails to parse makes !! throw, so the whole call
                    // yields null.
                    date2!!.compareTo(date1)
                }
                commonList?.sortWith { o1, o2 ->
                    val date1 = DateUtils.strToDate(o1.createTime, "yyyy-MM-dd HH:mm:ss")
                    val date2 = DateUtils.strToDate(o2.createTime, "yyyy-MM-dd HH:mm:ss")
                    date2!!.compareTo(date1)
                }

                // Each group is added only when it is non-null and non-empty. The result may be
                // empty but is never null on success.
                val resultList = ArrayList<NoteBean>()
                if (topList != null && topList.isNotEmpty()){
                    resultList.addAll(topList)
                }
                if (commonList != null && commonList.isNotEmpty()){
                    resultList.addAll(commonList)
                }


                then?.invoke(resultList)
            }catch (e: Exception){
                // Any failure logs the message and passes null, never a partial list.
                LogUtils.e(e.message)
                then?.invoke(null)
            }

        }
    }


    companion object {
        private var instance: NoteUtils ?= null

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): NoteUtils {
            if (null == instance){
                instance = NoteUtils()
            }
            return instance!!
        }
    }
}
