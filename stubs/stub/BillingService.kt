// Stand-in for the billing (VIP) service (not available here): it always answers unpaid; only a
// test's own call to setPaidForTest changes that.
package stub

import androidx.annotation.VisibleForTesting

object BillingService {
    private var paid = false

    fun isPaid(): Boolean = paid

    @VisibleForTesting
    fun setPaidForTest(paid: Boolean) {
        this.paid = paid
    }
}
