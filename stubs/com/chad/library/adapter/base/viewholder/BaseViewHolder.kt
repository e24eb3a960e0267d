// Stand-in for the 3.x BaseViewHolder of the adapter helper library (not served): the setters the
// app's adapter calls.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A missing id ends in a NullPointerException here; the library throws IllegalStateException.
     */
    fun setText(viewId: Int, text: CharSequence?): BaseViewHolder {
        itemView.findViewById<TextView>(viewId).text = text
        return this
    }

    fun setImageResource(viewId: Int, imageResId: Int): BaseViewHolder {
        itemView.findViewById<ImageView>(viewId).setImageResource(imageResId)
        return this
    }
}
