/*
 * Runs the three Otchestvo table queries. Each LiveData method holds one bound pooled statement
 * inside a ComputableLiveData, which computes on the database's query executor. On its first run
 * it registers a weak observer on the Otchestvo table, and it recomputes after each change to that
 * table. getNamesByOtchestvoSync runs the same lookup as getNamesByOtchestvo, but once and on the
 * calling thread, and it releases its statement right away.
 */
package com.prisaro.names.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for Otchestvo rows, written as ZodiakNameDao_Impl is: LiveData queries run on the
 * database's query executor and rerun when the Otchestvo table changes; the Sync query runs on the
 * calling thread.
 */
public final class OtchestvoDao_Impl implements OtchestvoDao {
  private final RoomDatabase __db;

  public OtchestvoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<String>> getOtchestvos() {
    // SQLite sorts NULL first in ascending order, so a row with no otchestvo would appear as a
    // null at the head of the list.
    final String _sql = "SELECT otchestvo FROM Otchestvo ORDER BY otchestvo ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<String>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<String> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Otchestvo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Held weakly by the tracker; the _observer field keeps it alive as long as this
          // ComputableLiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Column 0 is otchestvo, the only selected column.
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<String> getNamesByOtchestvo(final String otchestvo) {
    // "=" uses SQLite's default binary collation, so "иванович" does not match a stored
    // "Иванович".
    final String _sql = "SELECT names FROM Otchestvo WHERE otchestvo = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (otchestvo == null) {
      // Bound as NULL, which matches no row, so the value is null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, otchestvo);
    }
    return new ComputableLiveData<String>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected String compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Otchestvo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // An unknown patronymic gives null, and the screen then keeps its list.
          return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement serves every recompute, so it returns to the pool only when this object is
        // collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public String getNamesByOtchestvoSync(final String otchestvo) {
    final String _sql = "SELECT names FROM Otchestvo WHERE otchestvo = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (otchestvo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, otchestvo);
    }
    // Runs on the calling thread; Room's query throws if that is the main thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // A missing row and a stored NULL names both give null; callers cannot tell the two apart.
      return _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      // A one-shot query: the pooled statement goes back right away.
      _cursor.close();
      _statement.release();
    }
  }
}
