/*
 * Binds the feedback layout, inflated with no parent, and looks up the option container, the text
 * box and the submit button once, so the screen reads them as plain fields.
 */
package com.syrovik.question.yanchujingjiren.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.syrovik.question.yanchujingjiren.R

class ActivityAnswerResolveFeedbackBinding private constructor(rootView: View) : ViewBinding {
    /**
     * Each lookup is assigned to a non-null type, so a layout missing one of these ids makes
     * construction throw.
     */
    val llAnswerFeedbackOptionsContent: LinearLayout = rootView.findViewById(R.id.llAnswerFeedbackOptionsContent)
    val etAnswerFeedback: EditText = rootView.findViewById(R.id.etAnswerFeedback)
    val btnAnswerFeedbackSubmit: Button = rootView.findViewById(R.id.btnAnswerFeedbackSubmit)

    override val root = rootView

    companion object {
        /**
         * With a null parent, the root's own layout_ attributes are not turned into layout params;
         * BaseActivity then passes root to setContentView.
         */
        fun inflate(inflater: LayoutInflater) = ActivityAnswerResolveFeedbackBinding(inflater.inflate(R.layout.activity_answer_resolve_feedback, null))
    }
}
