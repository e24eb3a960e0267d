// Stand-in for the 3.x BaseQuickAdapter of the adapter helper library (not served): only the
// members this app calls: item layout binding, data, setNewInstance, an empty view, child clicks.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun interface OnItemChildClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) :
    RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = ArrayList()
    private var emptyLayoutResId = 0
    private val childClickViewIds = ArrayList<Int>()
    private var onItemChildClickListener: OnItemChildClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    fun setNewInstance(list: List<T>?) {
        // Copies the list, whereas the library's setNewInstance keeps the given list itself as
        // data, so later changes to the caller's list don't show here.
        data = list?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutResId: Int) {
        emptyLayoutResId = layoutResId
        notifyDataSetChanged()
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    private fun isEmptyView() = data.isEmpty() && emptyLayoutResId != 0

    override fun getItemCount(): Int = if (isEmptyView()) 1 else data.size

    override fun getItemViewType(position: Int): Int = if (isEmptyView()) EMPTY_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layout = if (viewType == EMPTY_VIEW) emptyLayoutResId else layoutResId
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) as VH
        if (viewType != EMPTY_VIEW) {
            for (id in childClickViewIds) {
                holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemChildClickListener?.onItemChildClick(this, v, position)
                    }
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!isEmptyView()) convert(holder, data[position])
    }

    companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}
