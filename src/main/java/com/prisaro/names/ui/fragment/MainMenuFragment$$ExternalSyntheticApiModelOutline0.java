package com.prisaro.names.ui.fragment;

//Synthesized class
public final class MainMenuFragment$$ExternalSyntheticApiModelOutline0 {}
