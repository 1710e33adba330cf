/*
 * Lists top-level categories by putting each bean's label into the tvKeMuName view of the row
 * layout it is given; it has no click handling of its own.
 */
package com.syrovik.question.yanchujingjiren.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.yanchujingjiren.R
import com.syrovik.question.yanchujingjiren.entity.KeMuBean

class KeMuFirstCategoryAdapter(layoutResId: Int) : BaseQuickAdapter<KeMuBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: KeMuBean) {
        holder.setText(R.id.tvKeMuName, item.typeDesc)
    }
}
