package com.prisaro.names.db;

import androidx.room.RoomDatabase;

import com.prisaro.names.db.dao.NameDao;
import com.prisaro.names.db.dao.OtchestvoDao;
import com.prisaro.names.db.dao.ZodiakNameDao;

/**
 * The names database: tables Name, Otchestvo and ZodiakName. Room builds NamesDatabase_Impl,
 * which it finds by name in this package.
 */
public abstract class NamesDatabase extends RoomDatabase {

  /**
   * The Impl builds each DAO on its first call and returns that same instance afterwards.
   */
  public abstract NameDao nameDao();

  public abstract OtchestvoDao otchestvoDao();

  public abstract ZodiakNameDao zodiakNameDao();
}
