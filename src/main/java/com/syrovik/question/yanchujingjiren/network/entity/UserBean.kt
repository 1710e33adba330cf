/*
 * Gson target for a user payload that carries only its id, which may be null.
 */
package com.syrovik.question.yanchujingjiren.network.entity

class UserBean(val id: String?)
