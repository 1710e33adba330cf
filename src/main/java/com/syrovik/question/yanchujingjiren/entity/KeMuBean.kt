/*
 * A code-and-label pair, compared by value and Serializable so lists can travel in Intent extras.
 */
package com.syrovik.question.yanchujingjiren.entity

import java.io.Serializable

data class KeMuBean(val typeCode: String?, val typeDesc: String?) : Serializable
