/*
 * Builds an ApiService from the api_base_url string resource, decoding JSON with Gson. It reads
 * App.context, so construct it only after Application.onCreate. Retrofit rejects a base URL that
 * does not end in '/'.
 */
package com.jp.calculator.goldmedal.http

import com.jp.calculator.goldmedal.App
import com.jp.calculator.goldmedal.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * type 1：接口服务器，地址取自设置 R.string.api_base_url
 */
class RetrofitClient(type: Int) {
    val service: ApiService = Retrofit.Builder()
        .baseUrl(App.context.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
