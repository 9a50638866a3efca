/*
 * Exposes one process-wide Room database for search history, built from the application context
 * when the companion is first initialised; dao() returns the DAO from that single instance.
 */
package com.cyrerio.uni.business.search.repository

import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyrerio.UniApp
import app.search.db.SearchHistoryDao

abstract class SearchHistoryDatabase : RoomDatabase() {
    abstract fun searchDao(): SearchHistoryDao

    companion object {
        @JvmField
        val instance: SearchHistoryDatabase = Room.databaseBuilder(
            UniApp.getApp(),
            SearchHistoryDatabase::class.java,
            "uni-database-search-history"
        ).build()

        fun dao(): SearchHistoryDao = instance.searchDao()
    }
}
