/*
 * Lazily opens question.db through SQLiteOpenHelper, filling it from the bundled question.sql
 * asset when the file is first created, and caches the handle in a process-wide singleton so later
 * calls return the same database.
 */
package com.syrovik.question.yanchujingjiren.database.question

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseUtils private constructor() {

    private var database: SQLiteDatabase? = null

    fun getDatabase(context: Context): SQLiteDatabase {
        // Once a handle is cached, the context passed by later callers is not used.
        database?.let { return it }
        return object : SQLiteOpenHelper(context.applicationContext, "question.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // The script is split on each semicolon, so no single statement may contain one
                // itself; blank pieces, such as the text after the last statement, are skipped.
                context.assets.open("question.sql").reader().use { it.readText() }.split(";").filter { it.isNotBlank() }.forEach(db::execSQL)
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.readableDatabase.also { database = it }
    }

    companion object {
        private val instance = DatabaseUtils()

        fun getInstance() = instance
    }
}
