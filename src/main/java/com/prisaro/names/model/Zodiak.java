/*
 * Plain value holder for one zodiac sign: numeric id, display name, date range text and icon
 * resource id.
 */
package com.prisaro.names.model;

public class Zodiak {

  public String name, dates;
  public int icon, id;

  public Zodiak(int id, String name, String dates, int icon) {
    this.id = id;
    this.name = name;
    this.dates = dates;
    this.icon = icon;
  }

}
