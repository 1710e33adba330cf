/*
 * Shows second-level categories as a checklist: tapping a row toggles its bean in selectedKeMuList
 * and redraws that row, and convert picks the ticked or unticked start icon from list membership.
 */
package com.syrovik.question.yanchujingjiren.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.yanchujingjiren.R
import com.syrovik.question.yanchujingjiren.entity.KeMuBean

class KeMuSecondCategoryAdapter(layoutResId: Int) : BaseQuickAdapter<KeMuBean, BaseViewHolder>(layoutResId) {

    val selectedKeMuList = arrayListOf<KeMuBean>()

    init {
        setOnItemClickListener { _, _, position ->
            if (!selectedKeMuList.remove(data[position])) selectedKeMuList.add(data[position])
            notifyItemChanged(position)
        }
    }

    fun setSelectedKeMuList(list: ArrayList<KeMuBean>) {
        // Adds to any existing selection without filtering duplicates, and a duplicated bean needs
        // two taps to untick.
        selectedKeMuList.addAll(list)
    }

    override fun convert(holder: BaseViewHolder, item: KeMuBean) {
        holder.getView<TextView>(R.id.tvKeMuName).apply {
            text = item.typeDesc
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (item in selectedKeMuList) R.mipmap.select else R.mipmap.select_default, 0, 0, 0)
        }
    }
}
