/*
 * Holds one name record: its text, sex code, description, otchestvo, imeniny and a link suffix.
 * Two derived views sit on top of these fields: a full link built from a string-resource prefix,
 * and a flag for whether there is any detail to show.
 */
package com.prisaro.names.db.entity;

import android.content.Context;

import com.prisaro.names.R;

public class Name {

  private int Id;
  private String name, description, otchestvo, imeniny, link;
  private int sex;

  public Name() {

  }

  /**
   * Copies every field from the source; the strings are shared by reference, which is harmless
   * because String is immutable.
   */
  public Name(Name name) {
    this.Id = name.getId();
    this.name = name.getName();
    this.sex = name.getSex();
    this.description = name.getDescription();
    this.otchestvo = name.getOtchestvo();
    this.imeniny = name.getImeniny();
    this.link = name.getLink();
  }

  public String getDescription() {
    return description;
  }

  public int getId() {
    return Id;
  }

  public String getImeniny() {
    return imeniny;
  }

  public String getLink() {
    return link;
  }

  public String getName() {
    return name;
  }

  public String getOtchestvo() {
    return otchestvo;
  }

  public int getSex() {
    return sex;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(int id) {
    Id = id;
  }

  public void setImeniny(String imeniny) {
    this.imeniny = imeniny;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOtchestvo(String otchestvo) {
    this.otchestvo = otchestvo;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  /**
   * Returns null for a null or empty link, otherwise the wiki_link_prefix resource followed by the
   * link, so a link "X" becomes prefix + "X".
   */
  public String getWikiLink(Context context) {
    if (getLink() == null || getLink().isEmpty()) {
      return null;
    } else {
      return context.getString(R.string.wiki_link_prefix) + getLink();
    }
  }

  /**
   * True when imeniny or description is non-empty; otchestvo and link do not count toward showing
   * detail.
   */
  public boolean isShowDetail() {
    return (getImeniny() != null && !getImeniny().isEmpty())
        || (getDescription() != null && !getDescription().isEmpty());
  }

}
