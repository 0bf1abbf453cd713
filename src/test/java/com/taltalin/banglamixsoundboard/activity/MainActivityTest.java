/*
 * Robolectric tests of the main screen through what a user sees and taps. JUnit makes a new
 * instance for each test, so every test starts with a freshly built MainActivity and its
 * RecyclerView. The helpers lay the list out and read titles, buttons and the latest toast from
 * its rows. The tests cover the bundled list, playback, favorites stored as JSON, the menu's
 * filter, permission-gated sharing and a list without results.
 */
package com.taltalin.banglamixsoundboard.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltalin.banglamixsoundboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);

    /**
     * Static so other test classes in the package can read a row's title too.
     */
    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** The titles of the rows shown, once the list has laid them out. */
    List<String> titles() {
        // The RecyclerView only creates row views when laid out, and getChildCount counts just
        // those, so the 1000 by 2000 area must fit every row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            titles.add(title(list, row));
        }
        return titles;
    }

    View button(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void startShowsTheSoundsFromTheBundledList() {
        assertEquals("Bangla Mix Soundboard", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Nomoskar", "Dhonnobad", "Kemon Acho"), titles());
    }

    @Test
    public void tappingARowPlaysItsSoundAndATapWhilePlayingPauses() throws Exception {
        // Every data source gets a 1000 ms duration and no preparation delay, so the player can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Descriptors become a string holding their offset, so the data source can be compared
        // below with the asset's own offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        // The adapter's player, read by reflection from its mediaplayer field. Trace: tapping row
        // 0 starts Nomoskar; tapping row 1 while that plays only pauses; tapping row 1 again
        // plays, and the source must then be dhonnobad.mp3.
        MediaPlayer player = ReflectionHelpers.getField(list.getAdapter(), "mediaplayer");

        list.getChildAt(0).performClick();
        assertTrue(player.isPlaying());
        list.getChildAt(1).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        list.getChildAt(1).performClick();

        assertTrue(player.isPlaying());
        // openFd gives the asset's start offset within the package, matching the key built by the
        // transform above.
        try (AssetFileDescriptor sound = activity.getAssets().openFd("sounds/dhonnobad.mp3")) {
            assertEquals(DataSource.toDataSource("asset at " + sound.getStartOffset()), shadowOf(player).getDataSource());
        }
    }

    @Test
    public void favoriteButtonStoresTheSoundAndSwapsToRemove() {
        button(0, R.id.btn_favorite).performClick();

        // The stored value is a JSON array of the one model, with filename before title.
        assertEquals("[{\"filename\":\"nomoskar.mp3\",\"title\":\"Nomoskar\"}]", activity
                .getSharedPreferences("SEFUDA_APP", Context.MODE_PRIVATE).getString("favorites", null));
        assertEquals("Added to Favorites", toast());
        assertEquals(View.GONE, button(0, R.id.btn_favorite).getVisibility());
        assertEquals(View.VISIBLE, button(0, R.id.btn_remove).getVisibility());
    }

    @Test
    public void removeButtonDropsTheFavoriteAndSwapsBack() {
        button(0, R.id.btn_favorite).performClick();
        // Removing the only favorite leaves an empty array under the key, not a missing key.
        button(0, R.id.btn_remove).performClick();

        assertEquals("[]", activity.getSharedPreferences("SEFUDA_APP", Context.MODE_PRIVATE)
                .getString("favorites", null));
        assertEquals("Removed", toast());
        assertEquals(View.VISIBLE, button(0, R.id.btn_favorite).getVisibility());
        assertEquals(View.GONE, button(0, R.id.btn_remove).getVisibility());
    }

    @Test
    public void favoritesSurviveARestart() {
        button(1, R.id.btn_favorite).performClick();
        // Rebuilding the activity shows favorites come back from shared preferences; list is
        // reassigned because the helpers read that field.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);

        for (int row = 0; row < 3; row++) {
            assertEquals(row == 1, button(row, R.id.btn_remove).getVisibility() == View.VISIBLE);
            assertEquals(row != 1, button(row, R.id.btn_favorite).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void menuShowsOnlyTheFavoritesThenAllSoundsAgain() {
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        // Nothing is saved yet, so the favorites view has no rows.
        assertEquals(List.of(), titles());

        shadowOf(activity).clickMenuItem(R.id.action_all);
        // Called only for its layout, so row 2 exists again after the list swap before its button
        // is clicked.
        titles();
        button(2, R.id.btn_favorite).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertEquals(List.of("Kemon Acho"), titles());

        shadowOf(activity).clickMenuItem(R.id.action_all);
        assertEquals(List.of("Nomoskar", "Dhonnobad", "Kemon Acho"), titles());
    }

    @Test
    public void shareSendsACopyOfTheSoundOnlyWithStoragePermission() {
        File copy = new File(activity.getExternalFilesDir(null), "nomoskar.mp3");
        // Without the permissions the click only requests them: the request is the one started
        // activity, nothing is shared and no copy is written.
        button(0, R.id.btn_share).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(copy.exists());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        button(0, R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Sefuda", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1872, copy.length());
    }

    @Test
    public void aSoundListWithoutResultsShowsNoRows() {
        // Calls showSounds on the running activity, which replaces the adapter; the object holds a
        // sounds array but no results key.
        activity.showSounds(new StringReader("{\"sounds\":[]}"));
        assertEquals(List.of(), titles());
    }
}
