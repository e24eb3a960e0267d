/*
 * Returns the item with the smallest differ, keeping the earliest item on ties. The list must be
 * non-empty, because items[0] throws otherwise.
 */
package com.jp.calculator.goldmedal.util

object CenterItemUtils {
    class CenterViewItem(val position: Int, val differ: Int)

    /**
     * 距中心最近的 item（相同时取第一个）
     */
    fun getMinDifferItem(items: List<CenterViewItem>): CenterViewItem {
        var min = items[0]
        for (item in items) {
            if (item.differ < min.differ) min = item
        }
        return min
    }
}
