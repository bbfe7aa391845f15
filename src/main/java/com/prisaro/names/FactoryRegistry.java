/*
 * Maps fully qualified class names to indices from 0 to 18 and, for a given index, returns a new
 * Toothpick factory through a switch. getFactory tries this registry first and falls back to the
 * child registries kept by the base class. Dividing the index by 200 picks a group, but only group
 * 0 exists.
 */
package com.prisaro.names;

import com.prisaro.names.ui.activity.AppActivity$$Factory;
import com.prisaro.names.ui.fragment.BaseFragment$$Factory;
import com.prisaro.names.ui.fragment.MainMenuFragment$$Factory;
import com.prisaro.names.ui.fragment.about.AboutFragment$$Factory;
import com.prisaro.names.ui.fragment.comments.NamesCommentsFragment$$Factory;
import com.prisaro.names.ui.fragment.favorites.FavoritesFragment$$Factory;
import com.prisaro.names.ui.fragment.imeniny.ImeninyChildListFragment$$Factory;
import com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment$$Factory;
import com.prisaro.names.ui.fragment.otchestvo.OtchestvoMainFragment$$Factory;
import com.prisaro.names.ui.fragment.rating.RatingChildListFragment$$Factory;
import com.prisaro.names.ui.fragment.rating.RatingMainFragment$$Factory;
import com.prisaro.names.ui.fragment.webview.WebViewFragment$$Factory;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment$$Factory;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment$$Factory;
import com.prisaro.names.ui.fragment.zodiak.ZodiakChildListFragment$$Factory;
import com.prisaro.names.ui.fragment.zodiak.ZodiakDetailFragment$$Factory;
import com.prisaro.names.ui.fragment.zodiak.ZodiakMainFragment$$Factory;
import com.prisaro.names.util.IsoCountry$$Factory;

import java.util.HashMap;
import java.util.Map;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

public final class FactoryRegistry extends AbstractFactoryRegistry {
  /**
   * Filled once in the constructor and only read afterwards.
   */
  private final Map<String, Integer> classNameToIndex = new HashMap<>();

  public FactoryRegistry() {
    super();
    registerGroup0();
  }

  /**
   * Each index must match its case in getFromGroup0. For example, IsoCountry maps to 18, and case
   * 18 returns IsoCountry$$Factory. A mismatch would hand back the factory of another class, and
   * this would fail only when the unchecked cast is used.
   */
  private void registerGroup0() {
    classNameToIndex.put("com.prisaro.names.App", 0);
    classNameToIndex.put("com.prisaro.names.ui.activity.AppActivity", 1);
    classNameToIndex.put("com.prisaro.names.ui.fragment.BaseFragment", 2);
    classNameToIndex.put("com.prisaro.names.ui.fragment.MainMenuFragment", 3);
    classNameToIndex.put("com.prisaro.names.ui.fragment.about.AboutFragment", 4);
    classNameToIndex.put("com.prisaro.names.ui.fragment.comments.NamesCommentsFragment", 5);
    classNameToIndex.put("com.prisaro.names.ui.fragment.favorites.FavoritesFragment", 6);
    classNameToIndex.put("com.prisaro.names.ui.fragment.imeniny.ImeninyChildListFragment", 7);
    classNameToIndex.put("com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment", 8);
    classNameToIndex.put("com.prisaro.names.ui.fragment.otchestvo.OtchestvoMainFragment", 9);
    classNameToIndex.put("com.prisaro.names.ui.fragment.rating.RatingChildListFragment", 10);
    classNameToIndex.put("com.prisaro.names.ui.fragment.rating.RatingMainFragment", 11);
    classNameToIndex.put("com.prisaro.names.ui.fragment.webview.WebViewFragment", 12);
    classNameToIndex.put("com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment", 13);
    classNameToIndex.put("com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment", 14);
    classNameToIndex.put("com.prisaro.names.ui.fragment.zodiak.ZodiakChildListFragment", 15);
    classNameToIndex.put("com.prisaro.names.ui.fragment.zodiak.ZodiakDetailFragment", 16);
    classNameToIndex.put("com.prisaro.names.ui.fragment.zodiak.ZodiakMainFragment", 17);
    classNameToIndex.put("com.prisaro.names.util.IsoCountry", 18);
  }

  @Override
  public <T> Factory<T> getFactory(Class<T> key) {
    Factory result = getFromThisRegistry(key);
    if (result == null) {
      // Child registries are consulted only when this registry has no entry for the class name.
      result = getFactoryInChildrenRegistries(key);
    }
    return result;
  }

  private <T> Factory<T> getFromThisRegistry(Class<T> key) {
    // Lookup is by Class.getName, so a key must be the exact class listed; a subclass or interface
    // misses and returns null.
    Integer index = classNameToIndex.get(key.getName());
    if (index == null) return null;
    // The group is index / 200; for example, 18 / 200 = 0. Through the default branch, any index,
    // even one above 199, still reaches group 0.
    switch (index / 200) {
      case 0:
      default:
        return getFromGroup0(index);
    }
  }

  @SuppressWarnings("unchecked")
  private <T> Factory<T> getFromGroup0(int index) {
    // A new factory is built on every call; nothing is cached here.
    switch (index) {
      case 0: return (Factory<T>) new App$$Factory();
      case 1: return (Factory<T>) new AppActivity$$Factory();
      case 2: return (Factory<T>) new BaseFragment$$Factory();
      case 3: return (Factory<T>) new MainMenuFragment$$Factory();
      case 4: return (Factory<T>) new AboutFragment$$Factory();
      case 5: return (Factory<T>) new NamesCommentsFragment$$Factory();
      case 6: return (Factory<T>) new FavoritesFragment$$Factory();
      case 7: return (Factory<T>) new ImeninyChildListFragment$$Factory();
      case 8: return (Factory<T>) new ImeninyMainFragment$$Factory();
      case 9: return (Factory<T>) new OtchestvoMainFragment$$Factory();
      case 10: return (Factory<T>) new RatingChildListFragment$$Factory();
      case 11: return (Factory<T>) new RatingMainFragment$$Factory();
      case 12: return (Factory<T>) new WebViewFragment$$Factory();
      case 13: return (Factory<T>) new ZnachenieDetailFragment$$Factory();
      case 14: return (Factory<T>) new ZnachenieMainFragment$$Factory();
      case 15: return (Factory<T>) new ZodiakChildListFragment$$Factory();
      case 16: return (Factory<T>) new ZodiakDetailFragment$$Factory();
      case 17: return (Factory<T>) new ZodiakMainFragment$$Factory();
      case 18: return (Factory<T>) new IsoCountry$$Factory();
      // No mapped index reaches this branch; it returns null only for an index outside 0 to 18.
      default: return null;
    }
  }

}
