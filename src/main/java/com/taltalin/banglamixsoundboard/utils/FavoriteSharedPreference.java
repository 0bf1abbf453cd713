/*
 * Stores the favorites list of DataModel items as one JSON array string under a single key in a
 * private preferences file. getFavorites parses that string into an ArrayList and returns null
 * until something has been saved. addFavorite reads the list, appends to it and writes the whole
 * list back through saveFavorites. removeFavorite instead edits a JSON tree of the list. Both add
 * and remove confirm with a toast.
 */
package com.taltalin.banglamixsoundboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalin.banglamixsoundboard.model.DataModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteSharedPreference {
    private static final String PREFS_NAME = "SEFUDA_APP";
    private static final String FAVORITES = "favorites";

    // This four methods are used for maintaining favorites.
    private static void saveFavorites(Context context, List<DataModel> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.apply();
    }

    public static void addFavorite(Context context, DataModel product) {
        List<DataModel> favorites = getFavorites(context);
        // Null means the key was never written, so the first add starts from an empty list.
        if (favorites == null)
            favorites = new ArrayList<>();
        // There is no duplicate check, so adding the same item twice stores it twice.
        favorites.add(product);
        saveFavorites(context, favorites);
        Classes.showToast(context,"Added to Favorites");
    }

    public static void removeFavorite(Context context, DataModel product) {
        ArrayList<DataModel> favorites = getFavorites(context);
        if (favorites != null) {

            Gson gson = new Gson();
            JsonArray jsonArray = gson.toJsonTree(favorites, new TypeToken<ArrayList<DataModel>>() {
            }.getType()).getAsJsonArray();

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("filename", product.filename);
            jsonObject.addProperty("title", product.title);

            // JsonObject equality compares members, so only an element with the same filename and
            // title is dropped, and only its first occurrence; with no match the list is written
            // back unchanged.
            jsonArray.remove(jsonObject);
            String jsonFavorites = gson.toJson(jsonArray);

            SharedPreferences settings;
            SharedPreferences.Editor editor;
            settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = settings.edit();
            editor.putString(FAVORITES, jsonFavorites);
            editor.apply();
            Classes.showToast(context,"Removed");
        }
    }


    public static ArrayList<DataModel> getFavorites(Context context) {
        SharedPreferences settings;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();

            DataModel[] favoriteItems = gson.fromJson(jsonFavorites,
                    DataModel[].class);
            // Arrays.asList gives a fixed-size list, so copying it into an ArrayList lets
            // addFavorite append.
            return new ArrayList<>(Arrays.asList(favoriteItems));
        } else
            return null;
    }
}
