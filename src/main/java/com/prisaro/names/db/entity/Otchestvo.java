/*
 * Plain holder for an id, an otchestvo string and a names string, with getters, setters and a copy
 * constructor.
 */
package com.prisaro.names.db.entity;

public class Otchestvo {

  private int Id;
  private String otchestvo, names;

  public Otchestvo() {

  }

  /**
   * Copies all three fields from the given instance, field by field.
   */
  public Otchestvo (Otchestvo otchestvo) {
    this.Id = otchestvo.getId();
    this.otchestvo = otchestvo.getOtchestvo();
    this.names = otchestvo.getNames();
  }

  public int getId() {
    return Id;
  }

  public String getNames() {
    return names;
  }

  public String getOtchestvo() {
    return otchestvo;
  }

  public void setId(int id) {
    Id = id;
  }

  public void setNames(String names) {
    this.names = names;
  }

  public void setOtchestvo(String otchestvo) {
    this.otchestvo = otchestvo;
  }
}
