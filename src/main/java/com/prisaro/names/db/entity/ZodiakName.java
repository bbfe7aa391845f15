/*
 * Holds one row of the ZodiakName table as the DAO maps it: id and name, plus the integer zodiak
 * and sex codes that the query filters on.
 */
package com.prisaro.names.db.entity;

public class ZodiakName {

  private int Id, zodiak, sex;
  private String name;

  public ZodiakName() {

  }

  /**
   * Copies all four fields from the given instance.
   */
  public ZodiakName (ZodiakName zodiakName) {
    this.Id = zodiakName.getId();
    this.name = zodiakName.getName();
    this.sex = zodiakName.getSex();
    this.zodiak = zodiakName.getZodiak();
  }

  public int getId() {
    return Id;
  }

  public String getName() {
    return name;
  }

  public int getSex() {
    return sex;
  }

  public int getZodiak() {
    return zodiak;
  }

  public void setId(int id) {
    Id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public void setZodiak(int zodiak) {
    this.zodiak = zodiak;
  }
}
