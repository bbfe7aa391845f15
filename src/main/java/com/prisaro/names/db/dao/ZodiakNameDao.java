package com.prisaro.names.db.dao;

import androidx.lifecycle.LiveData;

import com.prisaro.names.db.entity.ZodiakName;

import java.util.List;

/**
 * Names that suit a zodiac sign; rows read "<name> - <text>".
 */
public interface ZodiakNameDao {

  /**
   * Rows of one sign (Zodiaks ids 1..12) and sex (1 men, 0 women), sorted by name.
   */
  LiveData<List<ZodiakName>> getByZodiakIdAndSex(int zodiak, int sex);
}
