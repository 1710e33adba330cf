/*
 * Binds the subject-choosing layout, inflated with no parent, and exposes only its RecyclerView,
 * looked up once and typed non-null, so a missing id throws.
 */
package com.syrovik.question.yanchujingjiren.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syrovik.question.yanchujingjiren.R

class ActivityChooseKeMuBinding private constructor(rootView: View) : ViewBinding {
    val rvChooseKeMu: RecyclerView = rootView.findViewById(R.id.rvChooseKeMu)

    override val root = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityChooseKeMuBinding(inflater.inflate(R.layout.activity_choose_ke_mu, null))
    }
}
