/*
 * When BillingService.isPaid is false, a toast is shown instead and the action does not run.
 */
package u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98

import android.app.Activity
import com.jp.calculator.goldmedal.util.ToastUtils
import stub.BillingService

/**
 * 仅在已开通 VIP 时执行
 */
fun Activity.checkVip(action: () -> Unit) {
    if (BillingService.isPaid()) {
        action()
    } else {
        ToastUtils.showShort("该功能需要开通VIP")
    }
}
