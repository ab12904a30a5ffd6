/*
 * Maps ChangerModel to rows of changer_model and exposes each DAO call as a suspend function
 * through CoroutinesRoom.execute. The write statements are prepared once in the constructor: an
 * insert that replaces any conflicting row, and a shared UPDATE of lock_state. Each write runs in
 * its own transaction. The read binds its id into a pooled RoomSQLiteQuery, maps at most the first
 * row, and closes the cursor and releases the query even if reading throws.
 */
package com.mz.voice.changer.repo.db.table.changermodel;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of ChangerModelDao over the changer_model table that AppDatabase_Impl
 * creates; each statement keeps the meaning of its @Query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChangerModelDao_Impl implements ChangerModelDao {
  // Every statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChangerModel> __insertionAdapterOfChangerModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLockState;

  public ChangerModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChangerModel = new EntityInsertionAdapter<ChangerModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the 1-based bind indexes below: id 1, model_type 2,
        // model_name 3, lock_state 4.
        return "INSERT OR REPLACE INTO `changer_model` (`id`,`model_type`,`model_name`,`lock_state`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChangerModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getModelType());
        stmt.bindString(3, value.getModelName());
        stmt.bindLong(4, value.getLockState());
      }
    };
    // Compiled once and lent out through acquire(). Every caller must release() it after use, as
    // updateLockState does in its finally block.
    this.__preparedStmtOfUpdateLockState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE changer_model SET lock_state = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ChangerModel changerModel, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the block on the database's transaction executor, off
    // the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChangerModel.insert(changerModel);
          // Without setTransactionSuccessful, endTransaction in the finally block rolls the insert
          // back. An exception from insert therefore leaves the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLockState(final int id, final int lockState,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds follow the order of the '?' marks in the SQL: lock_state first, then id. For
        // example, updateLockState(7, 1) runs SET lock_state = 1 WHERE id = 7.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lockState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // An id with no matching row updates nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally after endTransaction returns the shared statement even when the
          // update throws.
          __preparedStmtOfUpdateLockState.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryChangerModel(final int id, final Continuation<? super ChangerModel> continuation) {
    final String _sql = "SELECT * FROM changer_model WHERE id = ?";
    // The second argument is the number of bound parameters, one here. The pooled query is
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // CoroutinesRoom cancels this signal when the coroutine is cancelled, which lets a running
    // query stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChangerModel>() {
      @Override
      public ChangerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups by name throw if the result lacks a column, so a schema mismatch fails
          // here instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "model_type");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfLockState = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_state");
          // No row gives null, as the DAO declares.
          final ChangerModel _result;
          if(_cursor.moveToFirst()) {
            _result = new ChangerModel(_cursor.getInt(_cursorIndexOfId),
                _cursor.getInt(_cursorIndexOfModelType), _cursor.getString(_cursorIndexOfModelName),
                _cursor.getInt(_cursorIndexOfLockState));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty because every column maps straight to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
