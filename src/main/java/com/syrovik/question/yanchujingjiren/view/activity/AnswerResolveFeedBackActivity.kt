/*
 * Shows a feedback form for an answer: a fixed list of issue types drawn as tappable rows, plus a
 * free-text box, sent together to the feedback API. initData builds the rows and wires the submit
 * button to this activity's onClick, which calls submitFeedback. Each row's click listener adds or
 * removes its label in listSelectedOptions, which submitFeedback reads when it builds the request.
 * A successful response closes the screen, and a failure keeps it open with the error shown.
 */
package com.syrovik.question.yanchujingjiren.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.syrovik.question.yanchujingjiren.R
import com.syrovik.question.yanchujingjiren.databinding.ActivityAnswerResolveFeedbackBinding
import com.syrovik.question.yanchujingjiren.network.CommonNetworkRequestUtils
import com.syrovik.question.yanchujingjiren.network.NetworkRequestUtils
import com.syrovik.question.yanchujingjiren.network.api.APIService
import com.syrovik.question.yanchujingjiren.network.base.BaseObserver
import com.syrovik.question.yanchujingjiren.network.entity.UserBean
import com.syrovik.question.yanchujingjiren.network.entity.base.BaseBean
import com.syrovik.question.yanchujingjiren.network.exception.HandleHttpException
import com.syrovik.question.yanchujingjiren.utils.AndroidUtils
import com.syrovik.question.yanchujingjiren.utils.PreferenceUtils
import com.syrovik.question.yanchujingjiren.utils.toast
import com.syrovik.question.yanchujingjiren.view.base.BaseActivity

class AnswerResolveFeedBackActivity :BaseActivity<ActivityAnswerResolveFeedbackBinding>() {

    //做题反馈选项
    private val options = arrayListOf("答案有问题","答案与解析不相符","有错别字","选项有问题","其他")

    //选中的集合数据
    private val listSelectedOptions = arrayListOf<String>()

    /**
     * Supplies the view binding used for the layout; the base class takes this and exposes it as
     * binding.
     */
    override fun setLayoutViewBinding(): ActivityAnswerResolveFeedbackBinding {
        return ActivityAnswerResolveFeedbackBinding.inflate(layoutInflater)
    }

    override fun initData() {

        initTitleBar("反馈", true, false)

        initOptions()

        binding.btnAnswerFeedbackSubmit.setOnClickListener(this)

    }

    /**
     * 初始化反馈选项
     * */
    private fun initOptions(){

        // Clearing first keeps a second call from adding a duplicate row for each option.
        binding.llAnswerFeedbackOptionsContent.removeAllViews()
        for (option in options){
            val optionTitle = TextView(this)
            optionTitle.text = option
            optionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.select_default,0,0,0)
            // Adds 10dp above and below each row; the icon sits 5dp from the text.
            optionTitle.setPadding(0,AndroidUtils.dp2px(10f),0,AndroidUtils.dp2px(10f))
            optionTitle.compoundDrawablePadding = AndroidUtils.dp2px(5f)
            optionTitle.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Labels are distinct strings, so each one matches at most one entry in the
                    // list, and a tap flips only that row between selected and unselected.
                    if (listSelectedOptions.contains(option)){
                        listSelectedOptions.remove(option)
                        optionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.select_default,0,0,0)
                    } else {
                        listSelectedOptions.add(option)
                        optionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.select,0,0,0)
                    }
                }
            })
            binding.llAnswerFeedbackOptionsContent.addView(optionTitle)
        }
    }

    /**
     * Runs for the submit button because initData registered this activity as its listener.
     */
    override fun onClick(v: View) {
        super.onClick(v)

        if (v.id == R.id.btnAnswerFeedbackSubmit){
            //提交反馈
            submitFeedback()
        }

    }

    /**
     * 提交反馈
     * */
    private fun submitFeedback(){

        val feedbackContent = binding.etAnswerFeedback.text.toString().trim()
        // Only the trimmed text is checked: whitespace-only input is refused, but an empty option
        // selection is still sent.
        if (TextUtils.isEmpty(feedbackContent)){
            toast("请输入反馈内容")
            return
        }

        // The typed text, the user id and the options ticked in listSelectedOptions are sent.
        val map = mutableMapOf<String,Any?>(
            "content" to feedbackContent,
            "userId" to PreferenceUtils.getInstance().userId,
            "options" to listSelectedOptions
        )

        CommonNetworkRequestUtils.getInstance()
            .getService(APIService::class.java)
            .feedback(map)
            .compose(NetworkRequestUtils.getInstance().schedulersTransform(object :BaseObserver<BaseBean<UserBean>>(){
                override fun onSuccess(data: BaseBean<UserBean>) {
                    // When success is false there is no toast, and the screen stays open.
                    if (data.success){
                        toast("提交成功")
                        finish()
                    }
                }
                override fun onFail(e: HandleHttpException.ResponseException) {
                    toast(e.msg)
                }
            }))

    }


    /**
     * The base back handling runs first, and then the screen closes.
     */
    override fun onBack() {
        super.onBack()
        finish()
    }
}
