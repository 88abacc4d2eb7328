/*
 * Turns colour names into hex strings. "Pink" is fixed, other names must match exactly against the
 * shop colour codes held by MainActivityV2, and an unknown name gives black.
 */
package com.alvetor.arsenal.utils;

import com.alvetor.arsenal.api.response.ShopColorCode;
import com.alvetor.versiontwo.activity.MainActivityV2;

import java.util.ArrayList;

public class ColourUtil {
    public static String getColourHexFromName(String name){
        if(name.equals("Pink"))
            return "#FF7CC3";

        for (ShopColorCode code:MainActivityV2.shopColorCodes
             ) {
            if(code.getName().equals(name))
                return code.getHex().trim();
        }

        return "#000000";
    }

    public static ArrayList<String> getColourHexListFromName(String name){
        ArrayList<String> colors = new ArrayList<>();
        // A combined name like "Red/White" yields one hex per part, in order.
        String[] split = name.split("/");

        for (String colorName:
                split) {
            colors.add(getColourHexFromName(colorName));
        }
        return colors;
    }
}
