/*
 * Builds the SQLite open helper for the search history store. On first creation it makes the
 * `search` table keyed by `content` and records a schema identity hash. On later opens it checks
 * the existing table against the expected columns and reports any mismatch. Create, open and
 * destructive-drop events are passed on to every registered callback, and onOpen wires up the
 * invalidation tracker, which watches only `search`. searchDao lazily builds one DAO bound to this
 * database.
 */
package com.cyrerio.uni.business.search.repository

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.search.db.SearchHistoryDao
import app.search.db.SearchHistoryDao2
import java.util.Arrays

public class SearchHistoryDatabase_Impl : SearchHistoryDatabase() {
  /**
   * Volatile so that a DAO published under the lock is visible to the unlocked fast-path read in
   * searchDao.
   */
  @Volatile
  @JvmField
  public var daoInstance: SearchHistoryDao2? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate carries schema version 1; the identity hash passed below must match the one
    // createAllTables writes into room_master_table.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // Because `content` is the primary key, two entries with the same text cannot coexist, and
        // every column rejects null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search` (`content` TEXT NOT NULL, `user` TEXT NOT NULL, `cTime` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`content`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row, so running creation again overwrites it
        // instead of duplicating it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee32e369a1aadae6c062e4fb2626bf24')")
      }

      // Dropping the table discards all stored history; registered callbacks are then told a
      // destructive migration happened.
      override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `search`")
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
              mCallbacks!!.get(_i).onDestructiveMigration((db))
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase): Unit {
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
              mCallbacks!!.get(_i).onCreate((db))
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase): Unit {
        // Stores the opened connection before initialising the tracker, so the tracker and later
        // queries use it.
        mDatabase = (db)
        internalInitInvalidationTracker((db))
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
              mCallbacks!!.get(_i).onOpen((db))
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers((db))
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Compares the expected `search` layout with what TableInfo.read finds in SQLite; a
      // different type, nullability, default or primary-key position fails validation, and the
      // message shows both versions. For example, `content` is primary-key position 1, while
      // `user` and `cTime` are 0.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSearch: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsSearch.put("content", TableInfo.Column("content", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearch.put("user", TableInfo.Column("user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearch.put("cTime", TableInfo.Column("cTime", "INTEGER", true, 0,
            "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearch: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSearch: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSearch: TableInfo = TableInfo("search", _columnsSearch, _foreignKeysSearch,
            _indicesSearch)
        val _existingSearch: TableInfo = TableInfo.read(db, "search")
        // Equality covers columns, foreign keys and indices; the last two are empty sets here.
        if (!_infoSearch.equals(_existingSearch)) {
          return RoomOpenHelper.ValidationResult(false,
              "search(com.cyrerio.uni.business.search.repository.SearchRoomBean).\n Expected:\n" + _infoSearch
              + "\n Found:\n" + _existingSearch)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ee32e369a1aadae6c062e4fb2626bf24", "19575896c6ccb63523a03881295beec5")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration.Builder =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfig.name(config.name)
    _sqliteConfig.callback(_openCallback)
    val _config: SupportSQLiteOpenHelper.Configuration = _sqliteConfig.build()
    return config.sqliteOpenHelperFactory.create(_config)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only `search` is observed; no shadow or view tables map onto it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search")
  }

  public override fun clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and vacuum all block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `search`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint flushes pending pages; VACUUM runs only
      // outside a transaction, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(SearchHistoryDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet<Class<out AutoMigrationSpec>>()
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    return Arrays.asList()
  }

  /**
   * The fast path returns the cached DAO without locking; otherwise the null check is repeated
   * under the lock so two threads cannot each build one.
   */
  public override fun searchDao(): SearchHistoryDao {
    if (daoInstance != null) {
      return daoInstance!!
    }
    synchronized(this) {
      if (daoInstance == null) {
        daoInstance = SearchHistoryDao2(this)
      }
      return daoInstance!!
    }
  }
}
