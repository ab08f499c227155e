// Stand-in for the maker's string decoder: decodes nothing, returns its argument.
package com.xmiles.step_xmiles;

public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
