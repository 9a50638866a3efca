/*
 * Builds one shared Room database file, uni-database-message-v3, from the application context and
 * keeps it in the companion's db.
 */
package com.cyrerio.uni.business.chat.notification

import androidx.room.Room
import androidx.room.RoomDatabase

import com.cyrerio.UniApp

abstract class AppDatabase : RoomDatabase() {
    companion object{
        val db = Room.databaseBuilder(UniApp.ContextHolder.application, AppDatabase::class.java, "uni-database-message-v3").build()
    }

}
