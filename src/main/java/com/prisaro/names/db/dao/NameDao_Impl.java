/*
 * Runs the four Name table queries behind NameDao. Each LiveData method binds its argument once
 * into a pooled RoomSQLiteQuery and wraps it in a ComputableLiveData, whose compute runs the query
 * on the database's query executor. The first compute registers a weak observer on the Name table,
 * and each later change calls invalidate, which reruns compute. The three SELECT * queries share
 * __readNames to map rows to Name objects, and getByName keeps only the first. getByOtchestvoSync
 * runs and releases its statement on the calling thread.
 */
package com.prisaro.names.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.prisaro.names.db.entity.Name;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for Name rows, written as ZodiakNameDao_Impl is: LiveData queries run on the database's
 * query executor and rerun when the Name table changes; the Sync query runs on the calling thread.
 */
public final class NameDao_Impl implements NameDao {
  private final RoomDatabase __db;

  public NameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<Name> getByName(final String name) {
    final String _sql = "SELECT * FROM Name WHERE name = ? LIMIT 1";
    // Takes a pooled statement with one argument slot; it must be released when no longer used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL. "name = NULL" is never true in SQL, so the LiveData then holds
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Compute runs when the LiveData first becomes active and again after each invalidate.
    return new ComputableLiveData<Name>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Name compute() {
        // The observer is created on the first compute only, so each LiveData has at most one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Name") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly; the _observer field keeps it alive as long as
          // this ComputableLiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the query executor, so it does not block the main thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          // A missing name gives null, which the callers check before navigating.
          final List<Name> _rows = __readNames(_cursor);
          // LIMIT 1 leaves at most one row, so get(0) is the only match.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every compute, so it goes back to the pool only when this
        // object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Name>> getBySexWithImeninyOnly(final int sex) {
    // Rows with a NULL or empty imeniny are left out.
    final String _sql = "SELECT * FROM Name WHERE sex = ? AND imeniny IS NOT NULL AND imeniny != '' ORDER BY `name` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sex);
    return new ComputableLiveData<List<Name>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Name> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Name") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          return __readNames(_cursor);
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
  public LiveData<List<Name>> getZnachenieNames() {
    // A name is listed when there is something to open: its description or its wiki article.
    final String _sql = "SELECT * FROM Name WHERE (description IS NOT NULL AND description != '') OR (link IS NOT NULL AND link != '') ORDER BY `name` ASC";
    // This query has no arguments, so no slot is reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Name>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Name> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Name") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          return __readNames(_cursor);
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
  public List<String> getByOtchestvoSync(final String otchestvo) {
    // The otchestvo column reads "Иванович, Петрович"; spaces are dropped and the list is wrapped
    // in commas so that only a whole entry matches (",Иванович," is not found in ",Ивановна,").
    final String _sql = "SELECT `name` FROM Name WHERE instr(',' || replace(otchestvo, ' ', '') || ',', ',' || ? || ',') > 0 ORDER BY `name` ASC";
    // Example: for the argument "Петрович" and the stored value "Иванович, Петрович", the wrapped
    // column reads ",Иванович,Петрович," and instr finds ",Петрович," at position 10, which is
    // above 0. A null argument or a NULL column makes the whole expression NULL, so no row
    // matches. Only the column's spaces are removed, so an argument that contains spaces never
    // matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (otchestvo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, otchestvo);
    }
    // Room's query throws when called on the main thread, which makes the thread rule in NameDao
    // binding.
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Column 0 is name, the only selected column.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      // A one-shot query: the pooled statement goes back right away.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every row of a "SELECT *" cursor; the column lookups throw when the schema lacks one.
   */
  private static List<Name> __readNames(Cursor _cursor) {
    // Column indexes are looked up once per cursor, not once per row.
    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
    final int _cursorIndexOfOtchestvo = _cursor.getColumnIndexOrThrow("otchestvo");
    final int _cursorIndexOfImeniny = _cursor.getColumnIndexOrThrow("imeniny");
    final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
    final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
    final List<Name> _result = new ArrayList<Name>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Name _item = new Name();
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      // getString returns null for a NULL column, so these text fields may be null; Id and sex are
      // NOT NULL in the schema.
      _item.setName(_cursor.getString(_cursorIndexOfName));
      _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
      _item.setOtchestvo(_cursor.getString(_cursorIndexOfOtchestvo));
      _item.setImeniny(_cursor.getString(_cursorIndexOfImeniny));
      _item.setLink(_cursor.getString(_cursorIndexOfLink));
      _item.setSex(_cursor.getInt(_cursorIndexOfSex));
      _result.add(_item);
    }
    return _result;
  }
}
