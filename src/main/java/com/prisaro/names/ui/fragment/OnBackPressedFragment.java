/*
 * Contract for fragments that handle the back press via onBackPressed.
 */
package com.prisaro.names.ui.fragment;

public interface OnBackPressedFragment {
    void onBackPressed();
}
