/*
 * Builds the SQLite open helper that Room uses for NamesDatabase and hands out the three DAOs.
 * When the database file does not exist yet, the helper creates the three tables and then runs
 * every statement of the names_data raw resource. On each open it records the database and starts
 * table change tracking, which the DAOs' LiveData queries listen to. Each DAO getter builds its
 * DAO once, on first call, under a lock on this object. clearAllTables empties the tables, and
 * nothing refills them, because onCreate runs only when the file is new.
 */
package com.prisaro.names.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prisaro.names.R;
import com.prisaro.names.db.dao.NameDao;
import com.prisaro.names.db.dao.NameDao_Impl;
import com.prisaro.names.db.dao.OtchestvoDao;
import com.prisaro.names.db.dao.OtchestvoDao_Impl;
import com.prisaro.names.db.dao.ZodiakNameDao;
import com.prisaro.names.db.dao.ZodiakNameDao_Impl;

import java.util.Scanner;

/**
 * Room implementation of NamesDatabase, written by hand as Room's code generator would: it creates
 * the schema, fills a new database from res/raw/names_data.sql and hands out the DAOs.
 */
public final class NamesDatabase_Impl extends NamesDatabase {
  /**
   * Volatile, so a thread that reads a non-null value also sees a fully built DAO.
   */
  private volatile NameDao _nameDao;

  private volatile OtchestvoDao _otchestvoDao;

  private volatile ZodiakNameDao _zodiakNameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // RoomOpenHelper records version 1 and the identity string in a new file and checks them on
    // later opens. DB gives the builder no migrations, so a file with any other version cannot be
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These column names must match the getColumnIndexOrThrow lookups in NameDao_Impl, or
        // every SELECT * read throws.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Name` (`Id` INTEGER PRIMARY KEY NOT NULL, `name` TEXT, `description` TEXT, `otchestvo` TEXT, `imeniny` TEXT, `link` TEXT, `sex` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Otchestvo` (`Id` INTEGER PRIMARY KEY NOT NULL, `otchestvo` TEXT, `names` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ZodiakName` (`Id` INTEGER PRIMARY KEY NOT NULL, `name` TEXT, `sex` INTEGER NOT NULL, `zodiak` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Name`");
        db.execSQL("DROP TABLE IF EXISTS `Otchestvo`");
        db.execSQL("DROP TABLE IF EXISTS `ZodiakName`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs once, right after createAllTables, inside the transaction that creates the file.
        insertData(configuration.context, db);
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        // Without this call the tracker never reports changes, and the DAO observers are never
        // invalidated.
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Only one schema version exists, so there is nothing to check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "names-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // DB sets no factory on its builder, so this is Room's default framework SQLite helper.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Runs the INSERT statements of res/raw/names_data.sql; each statement ends with ";" at the end
   * of a line.
   */
  private static void insertData(Context context, SupportSQLiteDatabase db) {
    // A statement ends where ";" is followed by optional whitespace and a newline, so ";\r\n" also
    // splits. A value with ";" at the end of a line would cut its statement in two. Closing the
    // Scanner also closes the raw stream.
    try (Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.names_data), "UTF-8")
        .useDelimiter(";\\s*\\n")) {
      while (scanner.hasNext()) {
        final String statement = scanner.next().trim();
        // Skips whitespace-only chunks, such as blank lines at the end of the file.
        if (!statement.isEmpty()) {
          // An exception here leaves the creating transaction uncommitted, so the next open starts
          // again from an empty file.
          db.execSQL(statement);
        }
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the names the DAO observers register, or those observers never
    // fire.
    return new InvalidationTracker(this, "Name", "Otchestvo", "ZodiakName");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Name`");
      _db.execSQL("DELETE FROM `Otchestvo`");
      _db.execSQL("DELETE FROM `ZodiakName`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL content into the main file before VACUUM shrinks it. VACUUM fails
      // inside a transaction, so it runs only when none is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NameDao nameDao() {
    // Lock-free fast path once the DAO exists.
    if (_nameDao != null) {
      return _nameDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // first check and here.
        if(_nameDao == null) {
          _nameDao = new NameDao_Impl(this);
        }
        return _nameDao;
      }
    }
  }

  @Override
  public OtchestvoDao otchestvoDao() {
    if (_otchestvoDao != null) {
      return _otchestvoDao;
    } else {
      synchronized(this) {
        if(_otchestvoDao == null) {
          _otchestvoDao = new OtchestvoDao_Impl(this);
        }
        return _otchestvoDao;
      }
    }
  }

  @Override
  public ZodiakNameDao zodiakNameDao() {
    if (_zodiakNameDao != null) {
      return _zodiakNameDao;
    } else {
      synchronized(this) {
        if(_zodiakNameDao == null) {
          _zodiakNameDao = new ZodiakNameDao_Impl(this);
        }
        return _zodiakNameDao;
      }
    }
  }
}
