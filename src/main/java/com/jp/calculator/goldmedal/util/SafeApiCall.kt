/*
 * Any thrown Exception becomes an Error result, so callers only branch on the result. Throwables
 * that are not Exceptions still propagate.
 */
package com.jp.calculator.goldmedal.util

import com.jp.calculator.goldmedal.bean.base.JPResultData

/**
 * 请求抛出的异常转为 JPResultData.Error
 */
suspend fun <T> safeApiCall(call: suspend () -> JPResultData<T>): JPResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        JPResultData.Error(e)
    }
}
