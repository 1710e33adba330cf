/*
 * Lets a user change their password on a single screen: the entries are checked locally, then the
 * old and new passwords are sent to the server. initData makes the activity the update button's
 * click listener. onClick sends that button to checkAndUpdatePassword, which hides the keyboard
 * and runs the checks in order. Only if every check passes does doUpdatePassword build the
 * updatePasswordById request and pass it through schedulersTransform with a BaseObserver. That
 * observer's callbacks show the outcome and close the screen on success.
 */
package com.syrovik.question.yanchujingjiren.view.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.syrovik.question.yanchujingjiren.R
import com.syrovik.question.yanchujingjiren.databinding.ActivityUpdatepasswordBinding
import com.syrovik.question.yanchujingjiren.network.NetworkRequestUtils
import com.syrovik.question.yanchujingjiren.network.api.APIService
import com.syrovik.question.yanchujingjiren.network.base.BaseObserver
import com.syrovik.question.yanchujingjiren.network.entity.UserBean
import com.syrovik.question.yanchujingjiren.network.entity.base.BaseBean
import com.syrovik.question.yanchujingjiren.network.exception.HandleHttpException
import com.syrovik.question.yanchujingjiren.utils.toast
import com.syrovik.question.yanchujingjiren.view.base.BaseActivity

class UpdatePasswordActivity : BaseActivity<ActivityUpdatepasswordBinding>() {
    private var isAgreeUserAgreement: Boolean = false //是否同意用户协议

    override fun setLayoutViewBinding(): ActivityUpdatepasswordBinding? {
        return ActivityUpdatepasswordBinding.inflate(LayoutInflater.from(this))
    }

    override fun initData() {
        initTitleBar("密码修改", true, false)

        // The activity itself is the listener, so taps arrive in onClick below.
        binding.btnUpdate.setOnClickListener(this)
    }

    override fun onBack() {
        super.onBack()
        // After the base back handling runs, the screen is closed.
        finish()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btnUpdate -> checkAndUpdatePassword()
        }
    }

    private fun hideKeyboard(context: Activity) {
        //关闭键盘
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
        imm.hideSoftInputFromWindow(context.window.decorView.windowToken, 0)
    }

    private fun checkAndUpdatePassword() {
        hideKeyboard(this)
        val oldPassword = binding.etOldPassword.text.toString()
        // Accepts 6 to 18 characters: "12345" (5) and a 19-character entry both show the toast and
        // stop, while "123456" passes. The same rule is repeated for the two new-password fields.
        if (oldPassword.isNullOrEmpty() || oldPassword.length < 6 || oldPassword.length > 18) {
            toast("请输入6-18位的密码")
            return
        }
        val newPassword = binding.etNewPassword.text.toString()
        if (newPassword.isNullOrEmpty() || newPassword.length < 6 || newPassword.length > 18) {
            toast("请输入6-18位的密码")
            return
        }
        val newPasswordConfirm = binding.etNewPasswordConfirm.text.toString()
        if (newPasswordConfirm.isNullOrEmpty() || newPasswordConfirm.length < 6 || newPasswordConfirm.length > 18) {
            toast("请输入6-18位的密码")
            return
        }
        // Compares contents, so "abc123" against "abc124" shows the mismatch toast and sends no
        // request.
        if (!TextUtils.equals(newPassword, newPasswordConfirm)) {
            toast("两次输入的密码不一致")
            return
        }

        doUpdatePassword()
    }

    //修改密码
    private fun doUpdatePassword() {
        // Reads the fields again rather than taking parameters; this runs in the same click right
        // after validation, so the values are the checked ones.
        val newPassword = binding.etNewPassword.text.toString()
        NetworkRequestUtils.getInstance()
            .getService(APIService::class.java)
            .updatePasswordById(
                binding.etOldPassword.text.toString(),
                newPassword
            )
            .compose(//控制線程
                NetworkRequestUtils
                    .getInstance()
                    .schedulersTransform(object : BaseObserver<BaseBean<UserBean>>() {
                        override fun onSuccess(bean: BaseBean<UserBean>?) {
                            if (bean != null) {
                                // The screen closes only when a non-null bean reports success; any
                                // other response leaves it open with no message.
                                if (bean.success) {
                                    toast("修改成功")
                                    finish()
                                }
                            }
                        }

                        override fun onFail(e: HandleHttpException.ResponseException) {
                            // Shows the message carried by the failure exception.
                            toast(e.msg)
                        }
                    })
            )
    }

}
