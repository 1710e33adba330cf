/*
 * Declares the two server calls as Retrofit endpoints, each answering with a BaseBean that wraps a
 * UserBean.
 */
package com.syrovik.question.yanchujingjiren.network.api

import com.syrovik.question.yanchujingjiren.network.entity.UserBean
import com.syrovik.question.yanchujingjiren.network.entity.base.BaseBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface APIService {

    //JSON提交, 值为null的键不发送
    @POST("feedback")
    fun feedback(@Body map: MutableMap<String, Any?>): Observable<BaseBean<UserBean>>

    /**
     * Sent as a form body, oldPassword=...&newPassword=..., with the fields in parameter order.
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    fun updatePasswordById(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String): Observable<BaseBean<UserBean>>
}
