/*
 * Turns any network-layer Throwable into a ResponseException with a user-facing message, keeping
 * the original as its cause.
 */
package com.syrovik.question.yanchujingjiren.network.exception

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.IOException

object HandleHttpException {

    class ResponseException(val msg: String, cause: Throwable) : Exception(msg, cause)

    @JvmStatic
    fun handleException(e: Throwable) = ResponseException(when (e) {
        is HttpException -> "服务器错误(${e.code()})"
        is JsonParseException, is MalformedJsonException -> "数据解析错误"
        is IOException -> "网络连接失败"
        else -> "未知错误"
    }, e)
}
