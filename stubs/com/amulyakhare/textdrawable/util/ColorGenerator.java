// Small working replacement for the TextDrawable library's ColorGenerator (not served), written
// from the app's callers: create(List<Integer>) and getColor(key).
package com.amulyakhare.textdrawable.util;

import java.util.List;

/**
 * Picks a colour from a fixed palette by a key, so the same name always gets the same colour.
 */
public class ColorGenerator {

    private final List<Integer> mColors;

    private ColorGenerator(List<Integer> colors) {
        mColors = colors;
    }

    public static ColorGenerator create(List<Integer> colors) {
        return new ColorGenerator(colors);
    }

    /**
     * The key's hash code chooses the palette entry; equal keys give equal colours.
     */
    public int getColor(Object key) {
        return mColors.get(Math.abs(key.hashCode() % mColors.size()));
    }
}
