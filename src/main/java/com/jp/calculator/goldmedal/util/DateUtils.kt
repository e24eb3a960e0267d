/*
 * Parses text in the device locale and returns null for null text or a ParseException. A new
 * SimpleDateFormat per call avoids sharing that non-thread-safe class.
 */
package com.jp.calculator.goldmedal.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun strToDate(text: String?, pattern: String): Date? {
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text ?: return null)
        } catch (e: ParseException) {
            null
        }
    }
}
