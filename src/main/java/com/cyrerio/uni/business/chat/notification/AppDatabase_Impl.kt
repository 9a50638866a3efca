/*
 * Supplies Room's setup for AppDatabase: one Message table at schema version 1. createOpenHelper
 * wires a RoomOpenHelper delegate whose hooks create or drop the table and forward lifecycle
 * events to registered callbacks. The delegate also checks on open that the table on disk matches
 * the expected columns. createInvalidationTracker has Room watch Message for change notifications.
 * clearAllTables empties it in a transaction, then checkpoints and vacuums the file. The remaining
 * overrides report no type converters, auto-migration specs or auto-migrations.
 */
package com.cyrerio.uni.business.chat.notification

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import ui.messages.MessageDao

import java.util.Arrays

class AppDatabase_Impl : AppDatabase() {

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) sets schema version 1. The identity hash written below is compared on later
    // opens with the one passed to this constructor.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // msg_id is the sole primary key, and every column is NOT NULL, so inserts must supply all
        // five values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`msg_id` INTEGER NOT NULL, `cTime` INTEGER NOT NULL, `data` TEXT NOT NULL, `status` INTEGER NOT NULL, `user` TEXT NOT NULL, PRIMARY KEY(`msg_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row, holding the identity hash that
        // RoomOpenHelper checks when the database is reopened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c508627dd311f19a3417662670d81732')")
      }

      // The table is dropped before callbacks hear onDestructiveMigration, so they see the
      // database already emptied.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `Message`")
        val _callbacks: List<*>? = mCallbacks
        if (_callbacks != null) {
          val _size2: Int = _callbacks.size
          for (_i3 in 0 until _size2) {
            (_callbacks[_i3] as RoomDatabase.Callback).onDestructiveMigration(db)
          }
        }
      }

      // Registered callbacks run only when the database file is first created, after
      // createAllTables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<*>? = mCallbacks
        if (_callbacks != null) {
          val _size2: Int = _callbacks.size
          for (_i3 in 0 until _size2) {
            (_callbacks[_i3] as RoomDatabase.Callback).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set and the invalidation tracker initialised before callbacks run, so
        // a callback that queries finds both ready.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<*>? = mCallbacks
        if (_callbacks != null) {
          val _size2: Int = _callbacks.size
          for (_i3 in 0 until _size2) {
            (_callbacks[_i3] as RoomDatabase.Callback).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration step.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Expected schema: msg_id is marked as primary key position 1 and the other columns as 0,
        // with no defaults.
        val _columnsMessage: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsMessage.put("msg_id", TableInfo.Column("msg_id", "INTEGER", true, 1, null, 1))
        _columnsMessage.put("cTime", TableInfo.Column("cTime", "INTEGER", true, 0, null, 1))
        _columnsMessage.put("data", TableInfo.Column("data", "TEXT", true, 0, null, 1))
        _columnsMessage.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsMessage.put("user", TableInfo.Column("user", "TEXT", true, 0, null, 1))
        val _foreignKeysMessage: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMessage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMessage: TableInfo = TableInfo("Message", _columnsMessage, _foreignKeysMessage,
            _indicesMessage)
        // The live table is read back from the database. Any difference in columns, keys or
        // indices returns an invalid result naming both versions, and that fails the open.
        val _existingMessage: TableInfo = TableInfo.read(db, "Message")
        if (!_infoMessage.equals(_existingMessage)) {
          return RoomOpenHelper.ValidationResult(false, "Message(com.cyrerio.uni.business.chat.notification.Message).\n"
              + " Expected:\n" + _infoMessage + "\n" + " Found:\n" + _existingMessage)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c508627dd311f19a3417662670d81732", "3b754f3bf75c91f373cadea4ee007ca0")
    // The file name comes from the DatabaseConfiguration, which here is the name passed to the
    // builder in AppDatabase.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // The maps are empty because the schema has no FTS shadow tables or views; only Message is
    // tracked.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Message")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the builder in AppDatabase does not allow
    // main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The delete is committed or rolled back as one transaction before the cleanup in finally.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Message`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint moves the deletion into the main file before VACUUM shrinks it.
      // VACUUM is skipped while any transaction is still open, because SQLite refuses it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // MessageDao is mapped to an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(MessageDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet<Class<out AutoMigrationSpec>>()
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations exist, so an empty list is returned.
    return Arrays.asList()
  }

}
