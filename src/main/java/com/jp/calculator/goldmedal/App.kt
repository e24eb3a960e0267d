/*
 * Stores the Application as a static context in onCreate, so helpers reach resources and
 * preferences without being passed a context.
 */
package com.jp.calculator.goldmedal

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        // 应用上下文，供 AppDatabase、AppJPConstant、ToastUtils、SizeUtils 使用
        lateinit var context: Context
    }
}
