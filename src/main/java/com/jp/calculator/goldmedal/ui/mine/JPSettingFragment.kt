/*
 * Shows the settings screen: three checkboxes bound to flags in AppJPConstant, two rows that open
 * a style dialog and JPMineActivity, and a horizontal picker for the number of decimal places. The
 * picker can only be built after rcv_point's first global layout, because its padding entries and
 * its center line depend on the measured width. At that point init() fills mDatas and then
 * findView() attaches MAdapter and the scroll and touch listeners. When a scroll that began with a
 * touch goes idle, the item nearest the center is chosen. scrollToCenter() then slides it to the
 * middle, marks it selected and stores its value in AppJPConstant.digit.
 */
package com.jp.calculator.goldmedal.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jp.calculator.goldmedal.R
import com.jp.calculator.goldmedal.dialog.JPChangeStyleDialogJP
import com.jp.calculator.goldmedal.ui.MainActivity
import com.jp.calculator.goldmedal.ui.base.JPBaseFragment
import com.jp.calculator.goldmedal.util.CenterItemUtils
import com.jp.calculator.goldmedal.util.RxUtils
import com.jp.calculator.goldmedal.util.SizeUtils
import com.jp.calculator.goldmedal.util.StatusBarUtil
import com.jp.calculator.goldmedal.util.StyleUtils
import com.jp.calculator.goldmedal.util.ToastUtils

import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.jp_fragment_setting.*

import kotlin.math.abs

import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.AppJPConstant
import u7ac8u7229.u9dd9u9f98.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.checkVip
import u7229u98b1.u8836u9c45u9f15.u8836u9c45u9f15.u9f98u9c45u7c72u7cf4u8c9cu9c45.AnkoInternals

class JPSettingFragment : JPBaseFragment() {

    /**
     * Created in findView(); scrollToCenter() dereferences it with !!, which is sound only because
     * the scroll listener that calls it is also added in findView().
     */
    private var mAdapter: MAdapter? = null
    /**
     * Stays null until init(). MAdapter.getItemCount() uses !!, so init() must run before the
     * adapter is attached, as onGlobalLayout does. After init the list is childViewHalfCount
     * blanks, then "智能", then "1" to "10", then the same number of blanks.
     */
    private var mDatas: MutableList<String>? = null

    override fun setLayoutResId(): Int {
        return R.layout.jp_fragment_setting
    }

    /**
     * Half of rcv_point's measured width: the x coordinate that each item's center is compared
     * with.
     */
    private var centerToLiftDistance = 0 // 居中的位置距离左侧的距离
    /**
     * Example: a width of 1080 px with 165 px items gives (1080 / 165 + 1) / 2 = (6 + 1) / 2 = 3.
     */
    private var childViewHalfCount = 0  // 距离左右各多空个item

    private fun findView() {
        mAdapter = MAdapter()
        rcv_point.adapter = mAdapter
        // Until the user scrolls, the highlighted row comes from the digit match in
        // onBindViewHolder, not from this scroll position.
        rcv_point.scrollToPosition(AppJPConstant.getInstance().digit + 2)

        rcv_point.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstItem = layoutManager.findFirstVisibleItemPosition()
                    val lastItem = layoutManager.findLastVisibleItemPosition()

                    Log.i("ccb", "onScrollStateChanged:首个item: $firstItem" + "  末尾item:" + lastItem)

                    // Clearing the flag first matters. The smoothScrollBy in scrollToCenter ends
                    // in another IDLE state, and without this reset that would start the centering
                    // again.
                    if (isTouch) {
                        isTouch = false
                        // Example: with visible items 0 to 8, position = 8 / 2 + 0 = 4, so items
                        // 3, 4 and 5 are measured.
                        var position = (lastItem - firstItem) / 2 + firstItem // 中间View的位置
                        centerViewItems.clear()
                        // 只有中间两个item和该item左侧一个item同时满足大于等于一半子item宽度才能获取到正确的居中view索引
                        if (position != 0) {  //0-8 3 3  0-7 4 4
                            for (i in (position - 1)..(position + 1)) {
                                // Each candidate's distance from the center line is
                                // |centerToLiftDistance - (left + width / 2)|.
                                // CenterItemUtils.getMinDifferItem picks the winning position from
                                // these distances.
                                val child = layoutManager.findViewByPosition(i)!!
                                val currentViewLeftToLeft = child.left // 居中控件距离左部距离
                                val childToCenter =
                                    currentViewLeftToLeft + child.width / 2   // 当前居中控件距离左部距离
                                centerViewItems.add(
                                    CenterItemUtils.CenterViewItem(
                                        i,
                                        abs(centerToLiftDistance - childToCenter)
                                    )
                                )
                            }
                            position =
                                CenterItemUtils.getMinDifferItem(centerViewItems).position
                        }
                        scrollToCenter(position)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Asks every attached row to redraw on each scroll step, not just when scrolling
                // stops.
                for (i in 0 until recyclerView.childCount) {
                    recyclerView.getChildAt(i).invalidate()
                }
            }
        })

        rl_ry.setOnClickListener {
            ToastUtils.showShort("可左右滑动切换当前小数位数")
        }
        rcv_point.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {

                // The hint toast is shown on the first touch only, once per fragment instance.
                if (isFirstIn) {
                    isFirstIn = false
                    ToastUtils.showShort("可左右滑动切换当前小数位数")

                }
                isTouch = true

                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
                // This listener only records that a drag took place.
                return false
            }
        })
    }

    private var isFirstIn = true
    private var isTouch = false

    private fun init() {
        if (mDatas == null) mDatas = ArrayList()
        mDatas!!.add("智能")
        for (i in 1..10)
            mDatas!!.add(i.toString())
        // The blank entries on both sides let the first and last real values scroll all the way to
        // the center line. With a half count of 3, the list has 3 + 11 + 3 = 17 entries.
        for (i in 0 until childViewHalfCount)  //中间view左侧增加空view
            mDatas!!.add(0, "")
        for (i in 0 until childViewHalfCount)  //中间view右侧增加空view
            mDatas!!.add("")
    }

    /**
     * 居中指定ITEM
     */
    private fun scrollToCenter(position: Int) {

        Log.e("position 111", "" + position)

        var pos = position

        // This clamp limits pos to real values. With 17 entries and a half count of 3, the range
        // is 3 ("智能") to 13 ("10").
        if (pos < childViewHalfCount) pos = childViewHalfCount
        if (pos >= mAdapter!!.itemCount - childViewHalfCount - 1) pos =
            mAdapter!!.itemCount - childViewHalfCount - 1


        val layoutManager = rcv_point.layoutManager as LinearLayoutManager
        val child = layoutManager.findViewByPosition(pos)
        Log.i("ccb", "滑动后中间View的索引: $pos")
        // If the target row is not laid out, the method returns early. Nothing is scrolled,
        // selected or saved.
        if (child == null) return
        val childViewHalfWidth = child.width / 2  // 当前居中控件的一半宽度
        val currentChildToLeft = child.left // 当前居中控件距离左部距离


        // This is the distance from the child's center to the picker's center. Example: left 500,
        // width 165 and center 540 give 500 - 540 + 82 = 42, so the content moves 42 px left.
        val scrollTo = currentChildToLeft - centerToLiftDistance + childViewHalfWidth
        //滑动后再次移动距离


        Log.i(
            "ccb", """
     居中位置距离左部距离: $centerToLiftDistance
     当前居中控件距离左部距离: $currentChildToLeft
     当前居中控件的一半高度: $childViewHalfWidth
     滑动后再次移动距离: $scrollTo
     """.trimIndent()
        )
        rcv_point.smoothScrollBy(
            scrollTo,
            0,
            decelerateInterpolator
        )
        Log.e("position 222", "" + pos)
        // The selection and the stored digit are updated right away, before the smooth scroll has
        // finished.
        mAdapter!!.setSelectPosition(pos)
        Log.e("position 333", "" + mDatas!![pos])

        // "智能" is stored as 0, which onBindViewHolder maps back to "智能". Blank entries change
        // nothing.
        if (mDatas!![pos] == "智能") {
            AppJPConstant.getInstance().digit = 0

        } else if (!TextUtils.isEmpty(mDatas!![pos])) {
            AppJPConstant.getInstance().digit =
                mDatas!![pos].toInt()

        }
    }

    private val decelerateInterpolator = DecelerateInterpolator()
    private val centerViewItems: MutableList<CenterItemUtils.CenterViewItem> =
        ArrayList()


    inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return mDatas!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as VH
            val mInt = if (AppJPConstant.getInstance().digit == 0) "智能" else
                AppJPConstant.getInstance().digit.toString()

            // A row is highlighted if it is the explicit selection or if its text equals the
            // stored digit. This is why the saved value is highlighted before any scroll.
            if (selectPosition == position || mInt == mDatas?.get(position)) {
                vh.tv.setTextColor(StyleUtils.getTextColor(context!!))
            } else {
                vh.tv.setTextColor(resources.getColor(R.color.jp_txt_color_gray))
            }

            // INVISIBLE rather than GONE keeps the blank row's width, so the centering padding
            // stays in place.
            if (TextUtils.isEmpty(mDatas?.get(position))) {
                vh.itemView.visibility = View.INVISIBLE
            } else {
                vh.itemView.visibility = View.VISIBLE

                vh.tv.text = mDatas?.get(position)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return VH(
                LayoutInflater.from(context).inflate(
                    R.layout.jp_item_point,
                    parent,
                    false
                )
            )
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv)
        }

        // -1 means nothing has been chosen yet, so only the digit match decides the highlight.
        private var selectPosition = -1
        fun setSelectPosition(selectPosition: Int) {
            this.selectPosition = selectPosition
            // This rebinds every row, which clears the previous highlight.
            notifyDataSetChanged()
        }


    }

    internal fun toShowStyle() {
        val dialog =
            JPChangeStyleDialogJP(requireActivity())
        dialog.setOnSelectButtonListener(object :
            JPChangeStyleDialogJP.OnSelectButtonListener {
            override fun select() {
                val intent = Intent(
                    requireActivity(),
                    MainActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                // Finishes the current activity and opens MainActivity again without a transition
                // animation (0, 0), so the screen is rebuilt after a style choice.
                requireActivity().finish()
                startActivity(intent)
                requireActivity().overridePendingTransition(
                    0,
                    0
                )
            }
        })
        dialog.show()
    }

    override fun initData() {
        // These calls can fire the listeners set in initView. The isPressed checks there keep such
        // programmatic changes from being written back.
        cb_voice.isChecked = AppJPConstant.getInstance().isVoice
        cb_shock.isChecked = AppJPConstant.getInstance().isShock
        cb_science.isChecked = AppJPConstant.getInstance().isScience
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), rl_set_top)

        cb_voice.setOnCheckedChangeListener { _, isChecked ->
            if (!cb_voice.isPressed) return@setOnCheckedChangeListener //借助苦逼的isPressed，判断当前的CheckBox是否点击
            // The new flag value is stored only inside the checkVip block.
            requireActivity().checkVip {
                AppJPConstant.getInstance().isVoice = isChecked
            }
        }
        cb_shock.setOnCheckedChangeListener { _, isChecked ->
            if (!cb_shock.isPressed) return@setOnCheckedChangeListener //借助苦逼的isPressed，判断当前的CheckBox是否点击
            requireActivity().checkVip {
                AppJPConstant.getInstance().isShock = isChecked
            }
        }

        cb_science.setOnCheckedChangeListener { _, isChecked ->
            if (!cb_science.isPressed) return@setOnCheckedChangeListener //借助苦逼的isPressed，判断当前的CheckBox是否点击
            requireActivity().checkVip {
                AppJPConstant.getInstance().isScience = isChecked
            }
        }
        RxUtils.doubleClick(rl_change_style, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Records an analytics event for each click that reaches this handler, before the
                // checkVip gate.
                MobclickAgent.onEvent(context, "change_style")
                requireActivity().checkVip {
                    toShowStyle()
                }
            }
        })
        RxUtils.doubleClick(rl_setting, object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkVip {
                    // Opens JPMineActivity with no extras, through the same checkVip gate.
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        JPMineActivity::class.java,
                        emptyArray()
                    )
                }
            }
        })

        rcv_point.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val vto = rcv_point.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the setup run once. Another layout pass would
                // otherwise add the padding and the listeners again.
                rcv_point.viewTreeObserver.removeOnGlobalLayoutListener(this) //避免重复调用
                centerToLiftDistance = rcv_point.width / 2
                val childViewWidth = SizeUtils.dp2px(55f)  //当前item宽度采用固定值
                // The +1 rounds up before halving, so an odd number of visible slots still leaves
                // the same count on each side of the center.
                childViewHalfCount = (rcv_point.width / childViewWidth + 1) / 2  //中间item左右两侧各可显示的item数量
                init()
                findView()
            }
        })
    }

}
