/*
 * Creates and runs the SQLite database behind AppDatabase, which has two tables, voice_packet and
 * changer_model. createOpenHelper builds a RoomOpenHelper whose delegate creates the tables, drops
 * them on destructive migration, and passes lifecycle events on to registered callbacks. On open,
 * the delegate also checks that each table's columns match what the entities expect. The
 * invalidation tracker watches the same two tables, clearAllTables empties both in one
 * transaction, and each DAO getter lazily builds one instance that all callers then share.
 */
package com.mz.voice.changer.repo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mz.voice.changer.repo.db.table.changermodel.ChangerModelDao;
import com.mz.voice.changer.repo.db.table.changermodel.ChangerModelDao_Impl;
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketDao;
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set on first use by voicePacketDao. It is volatile so the unlocked null check there sees an
  // instance fully built by another thread.
  private volatile VoicePacketDao _voicePacketDao;

  private volatile ChangerModelDao _changerModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, and the two strings after it are identity hashes.
    // RoomOpenHelper checks these against the stored version and the hash in room_master_table to
    // decide whether to create, migrate or just open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id alone is the primary key. IF NOT EXISTS keeps the
        // statement harmless when the table is already there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voice_packet` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `voice_time` INTEGER NOT NULL, `url_cloud` TEXT NOT NULL, `path_local` TEXT NOT NULL, `collect_state` INTEGER NOT NULL, `collect_state_update_time` INTEGER NOT NULL, `collect_count` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `voice_category` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `changer_model` (`id` INTEGER NOT NULL, `model_type` INTEGER NOT NULL, `model_name` TEXT NOT NULL, `lock_state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed row id 42 keeps exactly one row, whose hash must match
        // the one passed to RoomOpenHelper when the database is opened later.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10414594bb8d3cc007fcb64ae70c66b8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays. Callbacks are told
        // afterward that a destructive migration discarded data.
        _db.execSQL("DROP TABLE IF EXISTS `voice_packet`");
        _db.execSQL("DROP TABLE IF EXISTS `changer_model`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up before any user onOpen
        // callback runs, so work those callbacks do already goes through an initialised tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations change tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the column layout the entity expects and compares it with what SQLite reports for
        // the live table. The first table that differs ends validation with a message showing both
        // versions, and that result makes opening fail.
        final HashMap<String, TableInfo.Column> _columnsVoicePacket = new HashMap<String, TableInfo.Column>(10);
        // The fourth argument is the column's position in the primary key: 1 for id, and 0 for
        // every column outside the key.
        _columnsVoicePacket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("voice_time", new TableInfo.Column("voice_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("url_cloud", new TableInfo.Column("url_cloud", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("path_local", new TableInfo.Column("path_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("collect_state", new TableInfo.Column("collect_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("collect_state_update_time", new TableInfo.Column("collect_state_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("collect_count", new TableInfo.Column("collect_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("share_count", new TableInfo.Column("share_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoicePacket.put("voice_category", new TableInfo.Column("voice_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoicePacket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoicePacket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoicePacket = new TableInfo("voice_packet", _columnsVoicePacket, _foreignKeysVoicePacket, _indicesVoicePacket);
        final TableInfo _existingVoicePacket = TableInfo.read(_db, "voice_packet");
        if (!_infoVoicePacket.equals(_existingVoicePacket)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_packet(com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean).\n"
                  + " Expected:\n" + _infoVoicePacket + "\n"
                  + " Found:\n" + _existingVoicePacket);
        }
        final HashMap<String, TableInfo.Column> _columnsChangerModel = new HashMap<String, TableInfo.Column>(4);
        _columnsChangerModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangerModel.put("model_type", new TableInfo.Column("model_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangerModel.put("model_name", new TableInfo.Column("model_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangerModel.put("lock_state", new TableInfo.Column("lock_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChangerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChangerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChangerModel = new TableInfo("changer_model", _columnsChangerModel, _foreignKeysChangerModel, _indicesChangerModel);
        final TableInfo _existingChangerModel = TableInfo.read(_db, "changer_model");
        if (!_infoChangerModel.equals(_existingChangerModel)) {
          return new RoomOpenHelper.ValidationResult(false, "changer_model(com.mz.voice.changer.repo.db.table.changermodel.ChangerModel).\n"
                  + " Expected:\n" + _infoChangerModel + "\n"
                  + " Found:\n" + _existingChangerModel);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "10414594bb8d3cc007fcb64ae70c66b8", "eea7135d399b3c33e9b6ee8e7e9e8ead");
    // The file is opened under configuration.name, and the factory supplied in the configuration
    // picks the actual helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and the tracker watches
    // only the two entity tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "voice_packet","changer_model");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so if the second fails the first is rolled back and
      // neither table ends up emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `voice_packet`");
      _db.execSQL("DELETE FROM `changer_model`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it happens even when a DELETE fails. The FULL checkpoint copies
      // write-ahead-log pages into the main file, then VACUUM shrinks it. SQLite rejects VACUUM
      // inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VoicePacketDao voicePacketDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second null check inside synchronized stops two threads that both saw null from each
    // building a DAO.
    if (_voicePacketDao != null) {
      return _voicePacketDao;
    } else {
      synchronized(this) {
        if(_voicePacketDao == null) {
          _voicePacketDao = new VoicePacketDao_Impl(this);
        }
        return _voicePacketDao;
      }
    }
  }

  @Override
  public ChangerModelDao changerModelDao() {
    if (_changerModelDao != null) {
      return _changerModelDao;
    } else {
      // Uses the same lazy single-instance scheme as voicePacketDao, with this database object as
      // the lock for both getters.
      synchronized(this) {
        if(_changerModelDao == null) {
          _changerModelDao = new ChangerModelDao_Impl(this);
        }
        return _changerModelDao;
      }
    }
  }
}
