/*
 * Binds the password-change layout, looking up the old password, new password and confirmation
 * fields and the update button once at inflation, so the screen reads them as fields.
 */
package com.syrovik.question.yanchujingjiren.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.syrovik.question.yanchujingjiren.R

class ActivityUpdatepasswordBinding private constructor(rootView: View) : ViewBinding {
    val etOldPassword: EditText = rootView.findViewById(R.id.etOldPassword)
    val etNewPassword: EditText = rootView.findViewById(R.id.etNewPassword)
    val etNewPasswordConfirm: EditText = rootView.findViewById(R.id.etNewPasswordConfirm)
    val btnUpdate: Button = rootView.findViewById(R.id.btnUpdate)

    override val root = rootView

    companion object {
        /**
         * A layout missing any of these ids makes inflate throw, since each lookup is assigned to
         * a non-null type.
         */
        fun inflate(inflater: LayoutInflater) = ActivityUpdatepasswordBinding(inflater.inflate(R.layout.activity_updatepassword, null))
    }
}
