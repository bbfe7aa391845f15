/*
 * Maps fully qualified class names to indices from 0 to 17 and, for a given index, returns a new
 * Toothpick member injector through a switch. getMemberInjector tries this table first and then
 * the child registries kept by the base class. Unlike the factory registry, it has no IsoCountry
 * entry, so a lookup for that class misses here and goes on to the children.
 */
package com.prisaro.names;

import com.prisaro.names.ui.activity.AppActivity$$MemberInjector;
import com.prisaro.names.ui.fragment.BaseFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.MainMenuFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.about.AboutFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.comments.NamesCommentsFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.favorites.FavoritesFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.imeniny.ImeninyChildListFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.otchestvo.OtchestvoMainFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.rating.RatingChildListFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.rating.RatingMainFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.webview.WebViewFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.zodiak.ZodiakChildListFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.zodiak.ZodiakDetailFragment$$MemberInjector;
import com.prisaro.names.ui.fragment.zodiak.ZodiakMainFragment$$MemberInjector;

import java.util.HashMap;
import java.util.Map;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {
  /**
   * Written only in the constructor and then used for lookups by class name.
   */
  private final Map<String, Integer> classNameToIndex = new HashMap<>();

  public MemberInjectorRegistry() {
    super();
    registerGroup0();
  }

  /**
   * These indices must line up with the cases in getFromGroup0. For example, ZodiakMainFragment
   * maps to 17, and case 17 returns ZodiakMainFragment$$MemberInjector. Shifting one entry would
   * inject the wrong class's fields, which the unchecked cast would not catch.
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
  }

  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> key) {
    // The result is held as a raw type and returned as MemberInjector<T> without a check.
    MemberInjector result = getFromThisRegistry(key);
    if (result == null) {
      // Reached only on a miss, for example for IsoCountry, which has no entry in this table.
      result = getMemberInjectorInChildrenRegistries(key);
    }
    return result;
  }

  private <T> MemberInjector<T> getFromThisRegistry(Class<T> key) {
    // Lookup uses the exact name from Class.getName, so only the listed classes match.
    Integer index = classNameToIndex.get(key.getName());
    if (index == null) return null;
    // The group is index / 200, and every index here is at most 17, so the result is 0. The
    // default branch also sends any other value to group 0.
    switch (index / 200) {
      case 0:
      default:
        return getFromGroup0(index);
    }
  }

  @SuppressWarnings("unchecked")
  private <T> MemberInjector<T> getFromGroup0(int index) {
    // Every call builds a new member injector instead of reusing one.
    switch (index) {
      case 0: return (MemberInjector<T>) new App$$MemberInjector();
      case 1: return (MemberInjector<T>) new AppActivity$$MemberInjector();
      case 2: return (MemberInjector<T>) new BaseFragment$$MemberInjector();
      case 3: return (MemberInjector<T>) new MainMenuFragment$$MemberInjector();
      case 4: return (MemberInjector<T>) new AboutFragment$$MemberInjector();
      case 5: return (MemberInjector<T>) new NamesCommentsFragment$$MemberInjector();
      case 6: return (MemberInjector<T>) new FavoritesFragment$$MemberInjector();
      case 7: return (MemberInjector<T>) new ImeninyChildListFragment$$MemberInjector();
      case 8: return (MemberInjector<T>) new ImeninyMainFragment$$MemberInjector();
      case 9: return (MemberInjector<T>) new OtchestvoMainFragment$$MemberInjector();
      case 10: return (MemberInjector<T>) new RatingChildListFragment$$MemberInjector();
      case 11: return (MemberInjector<T>) new RatingMainFragment$$MemberInjector();
      case 12: return (MemberInjector<T>) new WebViewFragment$$MemberInjector();
      case 13: return (MemberInjector<T>) new ZnachenieDetailFragment$$MemberInjector();
      case 14: return (MemberInjector<T>) new ZnachenieMainFragment$$MemberInjector();
      case 15: return (MemberInjector<T>) new ZodiakChildListFragment$$MemberInjector();
      case 16: return (MemberInjector<T>) new ZodiakDetailFragment$$MemberInjector();
      case 17: return (MemberInjector<T>) new ZodiakMainFragment$$MemberInjector();
      // It returns null for any index outside 0 to 17; none of the mapped names leads here.
      default: return null;
    }
  }

}
