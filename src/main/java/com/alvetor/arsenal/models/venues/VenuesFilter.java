/*
 * Loads the venue category tree once from a raw JSON resource into a static list and answers
 * lookups on it. parseCategories must run before the getters return data; until then getCategories
 * yields null and getSubCategories an empty set. The string constants are root category aliases
 * meant to be passed to getSubCategories.
 */
package com.alvetor.arsenal.models.venues;

import android.content.Context;

import com.alvetor.arsenal.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VenuesFilter {

    public static final String BARS = "nightlife";
    public static final String TRANSIT = "food";
    public static final String RESTAURANTS = "restaurants";
    public static final String TRAVEL_HOTELS = "hotelstravel";

    /**
     * Shared by every caller in the process; null until a parse produces a list.
     */
    private static List<Category> categories;

    public static void parseCategories(Context mContext) {
        // Once a list is present, later calls skip reading the resource entirely.
        if (categories == null) {
            InputStream is = mContext.getResources().openRawResource(R.raw.venues_filters);
            Writer writer = new StringWriter();
            // The resource is decoded as UTF-8 and copied in 1024-character chunks into an
            // in-memory writer.
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String jsonString = writer.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<Category>>() {
            }.getType();
            categories = gson.fromJson(jsonString, type);
        }
    }

    public static List<Category> getCategories() {
        return categories;
    }

    /**
     * Returns a new set holding the children of the first root whose alias equals rootCategory, so
     * callers may modify it freely. An unknown or null alias, or an unloaded list, gives an empty
     * set.
     */
    public static Set<Category> getSubCategories(String rootCategory) {
        Set<Category> categoriesSet = new HashSet<>();
        if (VenuesFilter.categories != null) {
            for (Category category : VenuesFilter.categories) {
                if (category.getAlias().equals(rootCategory)) {
                    return new HashSet<>(category.getCategories());
                }
            }
        }
        return categoriesSet;
    }
}
