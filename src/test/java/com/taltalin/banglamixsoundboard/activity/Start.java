package com.taltalin.banglamixsoundboard.activity;

import android.support.v7.widget.RecyclerView;

import com.taltalin.banglamixsoundboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example, not a test: starts MainActivity as the launcher would and prints what
 * the main screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        System.out.println(activity.getSupportActionBar().getTitle());
        for (int row = 0; row < list.getChildCount(); row++) {
            System.out.println("  " + MainActivityTest.title(list, row));
        }
    }
}
