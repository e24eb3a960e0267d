package com.jp.calculator.goldmedal.http

/**
 * 服务器返回：code 为 200 时成功
 */
class ApiResult<T>(val code: Int, val message: String?, val data: T)
