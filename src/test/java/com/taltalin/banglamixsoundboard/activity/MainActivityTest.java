package com.taltalin.banglamixsoundboard.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltalin.banglamixsoundboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void startShowsTheSoundsFromTheBundledList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        assertEquals("Bangla Mix Soundboard", activity.getSupportActionBar().getTitle());
        assertEquals(3, list.getChildCount());
        assertEquals("Nomoskar", title(list, 0));
        assertEquals("Dhonnobad", title(list, 1));
        assertEquals("Kemon Acho", title(list, 2));
    }
}
