package com.prisaro.names.db;

import android.app.Application;

import androidx.room.Room;

/**
 * Holds the app's one names database. Nothing is opened here: Room opens the file, and fills a
 * new one from res/raw/names_data.sql, on the first query, which runs off the main thread.
 */
public class DB {

  private final NamesDatabase db;

  /**
   * name is the database file name; build() only prepares Room, and nothing touches the file until
   * the first query.
   */
  public DB(Application application, String name) {
    db = Room.databaseBuilder(application, NamesDatabase.class, name).build();
  }

  public NamesDatabase getDB() {
    return db;
  }
}
