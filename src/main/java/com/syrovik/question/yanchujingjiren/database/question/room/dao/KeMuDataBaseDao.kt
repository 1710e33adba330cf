/*
 * Reads subject categories from the ke_mu table as KeMuBean lists: top-level rows are those whose
 * parent_type_code is the empty string, and child rows are found by their parent's type_code.
 */
package com.syrovik.question.yanchujingjiren.database.question.room.dao

import android.database.sqlite.SQLiteDatabase
import com.syrovik.question.yanchujingjiren.entity.KeMuBean

class KeMuDataBaseDao private constructor() {

    fun queryKeMuFirstCategory(db: SQLiteDatabase) = queryKeMuSecondCategory(db, "")

    fun queryKeMuSecondCategory(db: SQLiteDatabase, firstTypeCode: String?): List<KeMuBean> {
        val list = arrayListOf<KeMuBean>()
        // Rows come back sorted by type_code, and use closes the cursor even if reading fails.
        db.rawQuery("SELECT type_code, type_desc FROM ke_mu WHERE parent_type_code = ? ORDER BY type_code", arrayOf(firstTypeCode)).use {
            while (it.moveToNext()) list.add(KeMuBean(it.getString(0), it.getString(1)))
        }
        return list
    }

    companion object {
        private val instance = KeMuDataBaseDao()

        fun getInstance() = instance
    }
}
