/*
 * Exposes the zodiac-name query as an observable list. The method binds the zodiak and sex
 * arguments into a pooled prepared statement, then wraps the read in a ComputableLiveData that
 * runs on the database's query executor. On its first computation it registers an observer on the
 * ZodiakName table, so a change to that table triggers a recompute. Each computation maps the
 * cursor rows, ordered by name, into ZodiakName objects. The statement goes back to the pool only
 * when the wrapper is finalized.
 */
package com.prisaro.names.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.prisaro.names.db.entity.ZodiakName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ZodiakNameDao_Impl implements ZodiakNameDao {
  private final RoomDatabase __db;

  public ZodiakNameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<ZodiakName>> getByZodiakIdAndSex(final int zodiak, final int sex) {
    final String _sql = "SELECT * FROM ZodiakName WHERE zodiak=? AND sex=? ORDER by `name` ASC ";
    // The second argument is the number of placeholders; bind indexes are 1-based, so zodiak fills
    // the first and sex the second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zodiak);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sex);
    return new ComputableLiveData<List<ZodiakName>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ZodiakName> compute() {
        // The observer is created lazily and kept in a field because it is registered weakly, and
        // this reference keeps it from being collected while the wrapper lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ZodiakName") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the data stale, so compute runs again on the executor and the LiveData emits
              // a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per query and reused for every row; a missing column
          // throws here, before any rows are read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfZodiak = _cursor.getColumnIndexOrThrow("zodiak");
          // The list is presized to the row count, and an empty result yields an empty list rather
          // than null.
          final List<ZodiakName> _result = new ArrayList<ZodiakName>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ZodiakName _item;
            _item = new ZodiakName();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final int _tmpZodiak;
            _tmpZodiak = _cursor.getInt(_cursorIndexOfZodiak);
            _item.setZodiak(_tmpZodiak);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays bound until this point so that every recompute can reuse it.
        _statement.release();
      }
    }.getLiveData();
  }
}
