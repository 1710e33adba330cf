/*
 * Base screen that builds the subclass's view binding, sets its root as the content and then calls
 * initData, so binding is ready there. It also wires a shared title bar, found by fixed ids in the
 * content. Back and end-title clicks on it go to the overridable onBack and
 * doClickTitleBarEndTitle hooks, both empty by default.
 */
package com.syrovik.question.yanchujingjiren.view.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.syrovik.question.yanchujingjiren.R

abstract class BaseActivity<T : ViewBinding> : ComponentActivity(), View.OnClickListener {

    protected lateinit var binding: T

    protected abstract fun setLayoutViewBinding(): T?

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null binding throws here, before any content is set.
        binding = setLayoutViewBinding()!!
        setContentView(binding.root)
        initData()
    }

    //showLine: 标题栏底部分割线
    protected fun initTitleBar(title: String, showBack: Boolean, showLine: Boolean, endTitle: String = "") {
        // The content must include the title bar views; each lookup is used as non-null, so a
        // missing id throws.
        findViewById<TextView>(R.id.tvTitleBarTitle).text = title
        findViewById<TextView>(R.id.tvTitleBarEndTitle).text = endTitle
        // The end title is shown only when its text is non-empty, so the default "" hides it.
        val shown = mapOf(R.id.tvTitleBarBack to showBack, R.id.vTitleBarLine to showLine, R.id.tvTitleBarEndTitle to endTitle.isNotEmpty())
        for ((id, show) in shown) {
            findViewById<View>(id).visibility = if (show) View.VISIBLE else View.GONE
        }
        // Clicks route through onClick below, so a subclass that overrides onClick for its own
        // views must call super to keep the title bar working.
        findViewById<View>(R.id.tvTitleBarBack).setOnClickListener(this)
        findViewById<View>(R.id.tvTitleBarEndTitle).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvTitleBarBack -> onBack()
            R.id.tvTitleBarEndTitle -> doClickTitleBarEndTitle()
        }
    }

    protected open fun onBack() {}

    protected open fun doClickTitleBarEndTitle() {}
}
