/*
 * Robolectric tests of the About screen, reached the way a user reaches it: aboutIntent builds
 * MainActivity, clicks its About menu item and takes the intent that click started, and open
 * launches About with that intent. The tests check what the screen shows, where its links and up
 * arrow lead, what it logs and colours on opening, and that opening rewrites MainActivity's static
 * connectivity flag.
 */
package com.taltalin.banglamixsoundboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltalin.banglamixsoundboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** The intent that the main screen's About menu item starts. */
    Intent aboutIntent() {
        // setup() runs the activity through create, start and resume, so its options menu exists
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_about);
        // getNextStartedActivity removes the intent it returns, so each call to aboutIntent builds
        // a fresh MainActivity.
        return shadowOf(main).getNextStartedActivity();
    }

    About open() {
        return Robolectric.buildActivity(About.class, aboutIntent()).setup().get();
    }

    @Test
    public void aboutMenuItemStartsAbout() {
        assertEquals(About.class.getName(), aboutIntent().getComponent().getClassName());
    }

    @Test
    public void showsNameAndVersionInTheBundledFontAndTheCredits() {
        About about = open();
        TextView appname = about.findViewById(R.id.appname);
        TextView version = about.findViewById(R.id.version);
        Toolbar toolbar = about.findViewById(R.id.toolbar);

        assertEquals("Bangla Mix Soundboard", appname.getText().toString());
        assertEquals("Version 1.0", version.getText().toString());
        // The same Typeface object on both views, and not the default one, shows the text uses a
        // loaded font.
        assertSame(appname.getTypeface(), version.getTypeface());
        assertNotEquals(Typeface.DEFAULT, appname.getTypeface());
        // Only the data of the last loadDataWithBaseURL call is checked, and only for the word
        // Credits.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("Credits"));
        assertEquals("About", about.getSupportActionBar().getTitle());
        assertEquals(R.drawable.ic_arrow_back, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() {
        About about = open();
        about.findViewById(R.id.lyt_more_apps).performClick();

        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", intent.getDataString());
    }

    @Test
    public void upArrowGoesBack() {
        About about = open();
        // android.R.id.home is the item id that the toolbar's up arrow sends.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void openingRecordsTheScreenViewAndColoursTheStatusBar() {
        About about = open();

        // The tracker logs each hit under the tag Tracker, so exactly one entry means opening
        // sends a single screen view, named About Screen.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("About Screen"));
        assertEquals(about.getResources().getColor(R.color.colorPrimaryDark), about.getWindow().getStatusBarColor());
    }

    @Test
    public void openingRefreshesTheConnectivityFields() {
        // The intent is captured once, before the loop changes the network, and reused for both
        // launches.
        Intent intent = aboutIntent();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (boolean connected : new boolean[] {true, false}) {
            NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_WIFI, 0, true, state));
            // Presetting the flag to the opposite value makes the assertion pass only if opening
            // About rewrote it; both states are tried so a constant value can't pass.
            MainActivity.isInternetPresent = !connected;

            Robolectric.buildActivity(About.class, intent).setup();
            assertEquals(connected, MainActivity.isInternetPresent);
        }
    }
}
