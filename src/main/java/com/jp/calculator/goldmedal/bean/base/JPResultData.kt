/*
 * Outcome of a remote call, matched exhaustively by when: Success wraps the data, Error wraps the
 * thrown exception.
 */
package com.jp.calculator.goldmedal.bean.base

sealed class JPResultData<out T> {
    class Success<out T>(val data: T) : JPResultData<T>()
    class Error(val exception: Exception) : JPResultData<Nothing>()
}
