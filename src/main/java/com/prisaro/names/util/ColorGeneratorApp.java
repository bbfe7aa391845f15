package com.prisaro.names.util;

import java.util.Arrays;
import java.util.List;

/**
 * Palette of semi-transparent colors used by the app.
 */
public class ColorGeneratorApp {

    /**
     * Colors as packed ARGB ints; all values are below 2^31, so they have alpha under 0x80.
     */
    public static List<Integer> APP_PALLETE = Arrays.asList(2139411141, 2145700232, 2143450724, 2142263930, 2133079907, 2147446321, 2147478455, 2142080624, 2141381629, 2147465426, 2146165699);
}
