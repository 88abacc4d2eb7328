/*
 * Loads the country list once from the raw countries resource, parses it with Gson into Country
 * objects and keeps it in a static field. Later calls return that same list.
 */
package com.alvetor.arsenal.models.login;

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
import java.util.List;

public class CountryData {

    private static List<Country> countries;

    public static List<Country> getCountries(Context ctx) {

        if (countries == null){
            InputStream inputStream = ctx.getResources().openRawResource(R.raw.countries);
            Writer writer = new StringWriter();

            // Reads up to 1024 characters per pass and writes only the n actually read, since the
            // last read may fill just part of the buffer.
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (Exception e) {
               // After a read error, whatever text was collected so far is still handed to Gson
               // below.
               e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String jsonString = writer.toString();
            Gson gson = new Gson();
            // An empty resource makes Gson return null, so countries stays null and the next call
            // reads the resource again.
            countries = gson.fromJson(jsonString, new TypeToken<List<Country>>(){}.getType());
        }

        return countries;
    }
}
