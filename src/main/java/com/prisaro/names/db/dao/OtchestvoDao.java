package com.prisaro.names.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Queries on the Otchestvo table, where each patronymic holds a comma list of names.
 */
public interface OtchestvoDao {

  /**
   * Every patronymic, sorted, for the autocomplete.
   */
  LiveData<List<String>> getOtchestvos();

  /**
   * The comma list of names for this exact patronymic, or null when it is not stored.
   */
  LiveData<String> getNamesByOtchestvo(String otchestvo);

  /**
   * Same as getNamesByOtchestvo, run on the calling thread, which must not be the main one.
   */
  String getNamesByOtchestvoSync(String otchestvo);
}
