/*
 * Keeps the list of favorite names in memory, loaded once from Preference, and writes it back
 * sorted after each add or remove. Every lookup normalizes the name first, so "Anna - Anya" and
 * "Anna" count as the same favorite.
 */
package com.prisaro.names.model;

import com.prisaro.names.api.controller.NameManager;
import com.prisaro.names.util.Preference;

import java.util.Collections;
import java.util.List;

public class Favs {

  private final Preference preference;
  private final NameManager nameManager;
  /**
   * This is the list returned by Preference.getFavorites, changed in place; getAll hands out this
   * same instance.
   */
  private final List<String> favorites;

  public Favs(Preference preference, NameManager nameManager) {
    this.preference = preference;
    this.favorites = preference.getFavorites();
    this.nameManager = nameManager;
  }

  public void add(String name) {
    name = sanitize(name);
    if (!favorites.contains(name)) {
      // The up-vote is sent only when the name is new, so adding an existing favorite again sends
      // nothing.
      nameManager.upVote(name);
      favorites.add(name);
      saveFavorites();
    }
  }

  public void remove(String name) {
    name = sanitize(name);
    if (favorites.contains(name)) {
      favorites.remove(name);
      saveFavorites();
    }
  }

  public boolean contains(String name) {
    name = sanitize(name);
    return favorites.contains(name);
  }

  private void saveFavorites() {
    // Sorting before the write means the stored and in-memory lists are in sorted order after any
    // change.
    Collections.sort(favorites);
    preference.setFavorites(favorites);
  }

  /**
   * Returns the part before the first "-", trimmed
   */
  private String sanitize(String name) {
    if (name != null) {
      // Keeps the text before the first hyphen, for example "Anna - Anya" becomes "Anna", while a
      // null name stays null.
      return name.split("-")[0].trim();
    } else {
      return null;
    }
  }

  public List<String> getAll() {
    return favorites;
  }
}
