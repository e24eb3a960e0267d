/*
 * Matches whole strings of digits with an optional fraction; signs, spaces, "5." and ".5" fail.
 */
package com.jp.calculator.goldmedal.util

object CheckNum {
    /**
     * 是否为十进制数字，如 "12"、"4.9"
     */
    fun isNumber(text: String): Boolean {
        return Regex("\\d+(\\.\\d+)?").matches(text)
    }
}
