/*
 * Sends user feedback and an update-status request to a remote API and turns each reply into a
 * JPResultData. Each public method runs its matching request method inside safeApiCall, and each
 * request method builds a new RetrofitClient(1) service for every call.
 */
package com.jp.calculator.goldmedal.repository.datasource

import com.jp.calculator.goldmedal.bean.FeedbackJPBean
import com.jp.calculator.goldmedal.bean.UpdateJPBean
import com.jp.calculator.goldmedal.bean.UpdateJPRequest
import com.jp.calculator.goldmedal.bean.base.JPResultData
import com.jp.calculator.goldmedal.http.ApiResult
import com.jp.calculator.goldmedal.http.RetrofitClient
import com.jp.calculator.goldmedal.util.safeApiCall
import java.io.IOException

class RemoteDataSource {
    suspend fun requestFeedback(feedbackBean: FeedbackJPBean): JPResultData<String?> {
        // 创建 ApiService 实例
        val apiService = RetrofitClient(1).service
        // 调用 API 服务
        val response: ApiResult<String?> = apiService.getFeedResult(feedbackBean)

        // Only a code of exactly 200 counts as success, and the data passed on may still be null.
        return if (response.code == 200) {
            JPResultData.Success(response.data)
        } else {
            // The server message is appended with no separator, so a message "timeout" gives
            // "Failed to get feedbacktimeout".
            JPResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun feedback(feedbackBean: FeedbackJPBean): JPResultData<String?> {
        // Callers should use this wrapper rather than calling requestFeedback directly.
        return safeApiCall {
            requestFeedback(feedbackBean)
        }
    }

    suspend fun updateStatu(request: UpdateJPRequest): JPResultData<UpdateJPBean?> {
        // 创建 ApiService 实例
        val apiService = RetrofitClient(1).service
        // 调用 API 服务
        val response: ApiResult<UpdateJPBean?> = apiService.getUpdate(request)

        // The same rule applies here: any code other than 200 becomes an Error carrying an
        // IOException.
        return if (response.code == 200) {
            JPResultData.Success(response.data)
        } else {
            JPResultData.Error(IOException("Failed to " + response.message))
        }
    }

    suspend fun getUpdateStatu(request: UpdateJPRequest): JPResultData<UpdateJPBean?> {
        // This is the wrapper to call, while updateStatu does the actual request.
        return safeApiCall {
            updateStatu(request)
        }
    }
}
