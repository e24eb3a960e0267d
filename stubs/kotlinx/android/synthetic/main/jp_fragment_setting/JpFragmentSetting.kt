// Stand-in for the Kotlin Android Extensions synthetic properties of jp_fragment_setting (the
// compiler plugin cannot run in this build): each finds its view in the fragment's view.
package kotlinx.android.synthetic.main.jp_fragment_setting

import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jp.calculator.goldmedal.R

/**
 * Each access looks the view up again, without the per-fragment cache Kotlin Android Extensions
 * keeps, and throws when the fragment has no view.
 */
val Fragment.rcv_point: RecyclerView get() = requireView().findViewById(R.id.rcv_point)
val Fragment.rl_ry: RelativeLayout get() = requireView().findViewById(R.id.rl_ry)
val Fragment.cb_voice: CheckBox get() = requireView().findViewById(R.id.cb_voice)
val Fragment.cb_shock: CheckBox get() = requireView().findViewById(R.id.cb_shock)
val Fragment.cb_science: CheckBox get() = requireView().findViewById(R.id.cb_science)
val Fragment.rl_change_style: RelativeLayout get() = requireView().findViewById(R.id.rl_change_style)
val Fragment.rl_set_top: RelativeLayout get() = requireView().findViewById(R.id.rl_set_top)
val Fragment.rl_setting: RelativeLayout get() = requireView().findViewById(R.id.rl_setting)
