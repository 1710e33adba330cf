/*
 * Response envelope from Gson: a success flag plus a message and payload that may be absent.
 */
package com.syrovik.question.yanchujingjiren.network.entity.base

class BaseBean<T>(val success: Boolean, val message: String?, val data: T?)
