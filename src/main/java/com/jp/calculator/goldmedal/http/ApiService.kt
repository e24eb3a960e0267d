/*
 * Retrofit endpoints, both POST with a JSON body, declared as suspend functions that return the
 * server's ApiResult envelope, whose data may be null.
 */
package com.jp.calculator.goldmedal.http

import com.jp.calculator.goldmedal.bean.FeedbackJPBean
import com.jp.calculator.goldmedal.bean.UpdateJPBean
import com.jp.calculator.goldmedal.bean.UpdateJPRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("feedback")
    suspend fun getFeedResult(@Body feedbackBean: FeedbackJPBean): ApiResult<String?>

    @POST("update")
    suspend fun getUpdate(@Body request: UpdateJPRequest): ApiResult<UpdateJPBean?>
}
