/*
 * Reads the bundled sounds.json with Gson into a list of sound models and hands that list to a
 * RecyclerView adapter, which draws the rows and plays the sounds. The options menu swaps the
 * adapter's list between the favorites saved in shared preferences and the full list kept in
 * sounds, or opens About. onCreate also stores a one-time connectivity check in static fields that
 * other screens read, and onDestroy releases the adapter.
 */
package com.taltalin.banglamixsoundboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.taltalin.banglamixsoundboard.R;
import com.taltalin.banglamixsoundboard.adapter.AdapterAllinOne;
import com.taltalin.banglamixsoundboard.model.DataModel;
import com.taltalin.banglamixsoundboard.model.ResponsModel;
import com.taltalin.banglamixsoundboard.utils.DetectInternet;
import com.taltalin.banglamixsoundboard.utils.FavoriteSharedPreference;
import com.taltalin.banglamixsoundboard.utils.Tools;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the list of sounds read from assets/sounds.json, with a menu for the favorites, the
 * whole list and the About screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so other screens can read and rewrite them; the flag is a snapshot from the last
     * write, not a live network state.
     */
    public static DetectInternet detectInternet;
    public static boolean isInternetPresent;

    List<DataModel> sounds;
    AdapterAllinOne adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        detectInternet = new DetectInternet(getApplicationContext());
        isInternetPresent = detectInternet.isConnectingToInternet();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);

        // Try-with-resources closes the reader; if the asset can't be opened the error is only
        // printed, and sounds and adapter stay null.
        try (Reader json = new InputStreamReader(getAssets().open("sounds.json"), "UTF-8")) {
            showSounds(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the "results" of a sound list; without that key the list has no rows.
     */
    void showSounds(Reader json) {
        // The full list is kept in sounds so the All menu item can restore it after the favorites
        // have replaced it in the adapter.
        sounds = new Gson().fromJson(json, ResponsModel.class).getResults();
        adapter = new AdapterAllinOne(this, sounds);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The adapter is null when showSounds never ran, as after a failed asset read.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_favorites) {
            // getFavorites gives null until something has been saved, so an empty list is passed
            // instead and the screen shows no rows.
            ArrayList<DataModel> favorites = FavoriteSharedPreference.getFavorites(this);
            adapter.updateList(favorites != null ? favorites : new ArrayList<DataModel>());
        } else if (id == R.id.action_all) {
            adapter.updateList(sounds);
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, About.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
