package com.prisaro.names.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Typed getters and setters over one private preferences file named by NAME. The file is looked up
 * again on every call, and writes use apply, so they reach memory at once and disk later. Each
 * setting has a default for when it was never written: the current time for the date, 0 for the
 * tab, an empty list for favorites and false for both flags.
 */
public class Preference {
    private static final String NAME = "com.prisaro.names_preferences";
    private static final String PREF_SELECTED_DATE = "pref.slectedDate";
    private static final String PREF_FAVS = "pref.favs";
    private static final String PREF_TAB = "pref.tab";
    private static final String PREF_NOADS = "pref.noADS";
    private static final String PREF_NOTICE_SHOWN = "pref.notice_shown";

    private final Context context;

    public Preference(Application context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setSelectedDate(long dateInMs) {
        getPreferences().edit().putLong(PREF_SELECTED_DATE, dateInMs).apply();
    }

    public long getSelectetDate() {
        // When never set, the default is computed per call, so two reads before setSelectedDate
        // return different times.
        return getPreferences().getLong(PREF_SELECTED_DATE, Calendar.getInstance().getTimeInMillis());
    }

    public void setSelectedTab(int tabNum) {
        getPreferences().edit().putInt(PREF_TAB, tabNum).apply();
    }

    public int getSelectedTab() {
        return getPreferences().getInt(PREF_TAB, 0);
    }

    public List<String> getFavorites() {
        Set<String> ids = getPreferences().getStringSet(PREF_FAVS, new HashSet<>());
        List<String> lst = new ArrayList<>();
        lst.addAll(ids);
        // The stored set has no order, so the list is sorted as strings, for example "10" before
        // "9".
        Collections.sort(lst);
        return lst;
    }

    public void setFavorites(List<String> ids) {
        Timber.d("setFavorites: " + ids);
        // Copying into a set drops duplicates, so ["a", "a", "b"] is stored as {"a", "b"}, and the
        // order of the list is not kept.
        Set<String> stIds = new HashSet<>();
        stIds.addAll(ids);
        getPreferences().edit().putStringSet(PREF_FAVS, stIds).apply();
    }

    public boolean isNoticeShown() {
        return getPreferences().getBoolean(PREF_NOTICE_SHOWN, false);
    }

    public void setNoticeShown(boolean noticeShown) {
        getPreferences().edit().putBoolean(PREF_NOTICE_SHOWN, noticeShown).apply();
    }

    public boolean isNoAds() {
        return getPreferences().getBoolean(PREF_NOADS, false);
    }

    public void setNoAds(boolean isNoAds) {
        getPreferences().edit().putBoolean(PREF_NOADS, isNoAds).apply();
    }
}
