// Stand-in for the sign-in service (not available here): signs the user in on this device at once
// and remembers it in SharedPreferences.
package stub

import android.content.Context

object SignInService {
    fun isSignedIn(context: Context): Boolean {
        return context.getSharedPreferences("sign_in", Context.MODE_PRIVATE).getBoolean("signed_in", false)
    }

    fun signIn(context: Context, onSignedIn: () -> Unit) {
        context.getSharedPreferences("sign_in", Context.MODE_PRIVATE).edit().putBoolean("signed_in", true).apply()
        onSignedIn()
    }
}
