package com.prisaro.names.db.dao;

import androidx.lifecycle.LiveData;

import com.prisaro.names.db.entity.Name;

import java.util.List;

/**
 * Queries on the Name table; LiveData results follow later changes of the table.
 */
public interface NameDao {

  /**
   * The row with exactly this name, or null when there is none.
   */
  LiveData<Name> getByName(String name);

  /**
   * Names of one sex (1 men, 0 women) that have name days, sorted by name.
   */
  LiveData<List<Name>> getBySexWithImeninyOnly(int sex);

  /**
   * Names the meanings screen lists: those with a description or a wiki link, sorted by name.
   */
  LiveData<List<Name>> getZnachenieNames();

  /**
   * Names whose comma list of patronymics holds this one; runs on the calling thread, which must
   * not be the main one.
   */
  List<String> getByOtchestvoSync(String otchestvo);
}
