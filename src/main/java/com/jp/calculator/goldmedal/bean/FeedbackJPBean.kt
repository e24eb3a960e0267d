/*
 * Request body with the feedback text and contact, posted by ApiService.getFeedResult.
 */
package com.jp.calculator.goldmedal.bean

class FeedbackJPBean(val content: String, val contact: String)
