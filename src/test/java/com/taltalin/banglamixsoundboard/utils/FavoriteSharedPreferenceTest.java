/*
 * Unit tests of the favorites store against the Robolectric application, building sound models by
 * setting their public filename and title fields.
 */
package com.taltalin.banglamixsoundboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.taltalin.banglamixsoundboard.model.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteSharedPreferenceTest {

    Context context = RuntimeEnvironment.getApplication();

    DataModel sound(String filename, String title) {
        DataModel model = new DataModel();
        model.filename = filename;
        model.title = title;
        return model;
    }

    @Test
    public void favoritesAreNullUntilSavedAndRemovingThenChangesNothing() {
        // Removing with nothing ever saved must neither create the entry nor show a toast.
        FavoriteSharedPreference.removeFavorite(context, sound("a.mp3", "A"));

        assertNull(FavoriteSharedPreference.getFavorites(context));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void removeDropsOnlyOneEntryMatchingBothFields() {
        // Adding does not skip duplicates, so the list holds A, A and B, each with filename a.mp3.
        FavoriteSharedPreference.addFavorite(context, sound("a.mp3", "A"));
        FavoriteSharedPreference.addFavorite(context, sound("a.mp3", "A"));
        FavoriteSharedPreference.addFavorite(context, sound("a.mp3", "B"));

        // Trace: only the first entry matching both filename and title goes, leaving A then B; the
        // B entry shares the filename but stays.
        FavoriteSharedPreference.removeFavorite(context, sound("a.mp3", "A"));

        List<DataModel> left = FavoriteSharedPreference.getFavorites(context);
        assertEquals(2, left.size());
        assertEquals("A", left.get(0).title);
        assertEquals("B", left.get(1).title);
    }
}
