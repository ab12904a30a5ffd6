/*
 * Maps VoicePacketBean to the ten columns of voice_packet and exposes each DAO call as a suspend
 * function through CoroutinesRoom.execute. Every write runs in its own transaction. insert and
 * insertAll share one replacing insert adapter, and delete matches by id alone. Three shared
 * UPDATE statements, each run through executeUpdate, change the local file, the collect fields or
 * the share count of one id. Reads bind their arguments into a pooled RoomSQLiteQuery, and every
 * cursor row becomes a bean through readBean, so the column-to-field mapping lives in one place.
 */
package com.mz.voice.changer.repo.db.table.voicepacket;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of VoicePacketDao over the voice_packet table that AppDatabase_Impl creates;
 * each statement keeps the meaning of its @Query and takes its values as parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoicePacketDao_Impl implements VoicePacketDao {
  // Every adapter, statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // One adapter serves both insert and insertAll. A row that conflicts on a unique key is
  // replaced, so writing a bean again overwrites all ten columns.
  private final EntityInsertionAdapter<VoicePacketBean> __insertionAdapterOfVoicePacketBean;

  // Used only by delete. Its statement matches on id, so the other fields of the bean passed in
  // play no part.
  private final EntityDeletionOrUpdateAdapter<VoicePacketBean> __deletionAdapterOfVoicePacketBean;

  // Each shared statement is compiled once and lent out through acquire(). executeUpdate hands it
  // back afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCollect;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShare;

  public VoicePacketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoicePacketBean = new EntityInsertionAdapter<VoicePacketBean>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes below must stay in the same order. For example,
        // index 7 is collect_state_update_time and index 10 is voice_category.
        return "INSERT OR REPLACE INTO `voice_packet` (`id`,`name`,`voice_time`,`url_cloud`,`path_local`,`collect_state`,`collect_state_update_time`,`collect_count`,`share_count`,`voice_category`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoicePacketBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getVoiceTime());
        stmt.bindString(4, value.getUrlCloud());
        stmt.bindString(5, value.getPathLocal());
        stmt.bindLong(6, value.getCollectState());
        stmt.bindLong(7, value.getCollectStateUpdateTime());
        stmt.bindLong(8, value.getCollectCount());
        stmt.bindLong(9, value.getShareCount());
        stmt.bindString(10, value.getVoiceCategory());
      }
    };
    this.__deletionAdapterOfVoicePacketBean = new EntityDeletionOrUpdateAdapter<VoicePacketBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `voice_packet` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoicePacketBean value) {
        // Only the id is bound, so a bean whose id has no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // update() binds these in the order path_local, voice_time, id.
        final String _query = "UPDATE voice_packet SET path_local = ? , voice_time = ?  WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // updateCollect binds these in the order collect_state, collect_count,
        // collect_state_update_time, id. One statement sets all three collect fields together.
        final String _query = "UPDATE voice_packet SET collect_state = ? , collect_count = ? ,collect_state_update_time = ?  WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShare = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets share_count to the value passed; it does not add to it, so the caller supplies the
        // new total.
        final String _query = "UPDATE voice_packet SET  share_count = ?  WHERE id = ? ";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<VoicePacketBean> voicePacketBean,
      final Continuation<? super Unit> continuation) {
    // The whole list goes in one transaction: if any row fails, endTransaction rolls back every
    // row of this call. An empty list commits an empty transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVoicePacketBean.insert(voicePacketBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final VoicePacketBean voicePacketBean,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVoicePacketBean.insert(voicePacketBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final VoicePacketBean voicePacketBean,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() binds the bean's id and runs the DELETE.
          __deletionAdapterOfVoicePacketBean.handle(voicePacketBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final int id, final String filePath, final long fileTime,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        // fileTime is stored in voice_time. For example, update(5, p, 3200) sets path_local to p
        // and voice_time to 3200 on row 5.
        _stmt.bindString(1, filePath);
        _stmt.bindLong(2, fileTime);
        _stmt.bindLong(3, id);
        return executeUpdate(__preparedStmtOfUpdate, _stmt);
      }
    }, continuation);
  }

  @Override
  public Object updateCollect(final int id, final int collectState, final int collectCount,
      final long collectUpdateTime, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollect.acquire();
        // The bind order must match the '?' order of the UPDATE: state, count, update time, then
        // id.
        _stmt.bindLong(1, collectState);
        _stmt.bindLong(2, collectCount);
        _stmt.bindLong(3, collectUpdateTime);
        _stmt.bindLong(4, id);
        return executeUpdate(__preparedStmtOfUpdateCollect, _stmt);
      }
    }, continuation);
  }

  @Override
  public Object updateShare(final int id, final int sharePeople,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShare.acquire();
        // sharePeople is written as the new share_count of row id.
        _stmt.bindLong(1, sharePeople);
        _stmt.bindLong(2, id);
        return executeUpdate(__preparedStmtOfUpdateShare, _stmt);
      }
    }, continuation);
  }

  // Runs a bound update in a transaction and hands the statement back to its pool.
  private Unit executeUpdate(SharedSQLiteStatement statement, SupportSQLiteStatement _stmt) {
    // Called inside a CoroutinesRoom block that asked for the transaction executor. The begin,
    // commit and end calls here wrap the single statement.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
      // Releasing in finally after endTransaction hands the shared statement back even when the
      // update throws, so later calls can reuse it.
      statement.release(_stmt);
    }
  }

  @Override
  public Object queryByCategory(final String category,
      final Continuation<? super List<VoicePacketBean>> continuation) {
    // Returns exact matches on voice_category in ascending id order.
    final String _sql = "SELECT * FROM voice_packet WHERE voice_category = ? ORDER BY  id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, category);
    return queryList(_statement, continuation);
  }

  @Override
  public Object queryCollectAll(final Continuation<? super List<VoicePacketBean>> continuation) {
    // A constant query with no parameters, hence the count of 0. Only rows with collect_state 1
    // are returned, earliest collect_state_update_time first. For example, times 300, 100 and 200
    // come back as 100, 200, 300.
    final String _sql = "SELECT * FROM voice_packet WHERE collect_state =1 ORDER BY  collect_state_update_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryList(_statement, continuation);
  }

  @Override
  public Object queryById(final int id, final Continuation<? super VoicePacketBean> continuation) {
    final String _sql = "SELECT * FROM voice_packet WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // CoroutinesRoom cancels this signal when the coroutine is cancelled, which lets a running
    // query stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VoicePacketBean>() {
      @Override
      public VoicePacketBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row yields null. Otherwise only the first row is read.
          return _cursor.moveToFirst() ? readBean(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Shared by both list queries. It takes over the bound statement and releases it after reading,
  // so callers must not reuse or release it themselves.
  private Object queryList(final RoomSQLiteQuery _statement,
      final Continuation<? super List<VoicePacketBean>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VoicePacketBean>>() {
      @Override
      public List<VoicePacketBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<VoicePacketBean> _result = new ArrayList<VoicePacketBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readBean(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up each column index by name for every row, so the mapping does not depend on the column
  // order of SELECT *, and a missing column throws. The argument order must match the
  // VoicePacketBean constructor.
  private static VoicePacketBean readBean(Cursor _cursor) {
    return new VoicePacketBean(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "voice_time")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url_cloud")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "path_local")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "collect_state")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "collect_state_update_time")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "collect_count")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "share_count")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "voice_category")));
  }

  // Empty because every column maps straight to an int, a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
