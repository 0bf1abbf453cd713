/*
 * Shows the About screen: a toolbar with a back arrow, the app name and version in a font bundled
 * in assets, an HTML credits block rendered in a WebView, and a row that opens a store page in
 * whichever app handles the link. On creation it also refreshes the connectivity state kept in
 * static fields of MainActivity and records a screen view with the analytics tracker. Tapping the
 * toolbar's up arrow is routed to the normal back behaviour, which closes the screen.
 */
package com.taltalin.banglamixsoundboard.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalin.banglamixsoundboard.R;
import com.taltalin.banglamixsoundboard.utils.AnalyticsApplication;
import com.taltalin.banglamixsoundboard.utils.DetectInternet;
import com.taltalin.banglamixsoundboard.utils.Tools;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class About extends AppCompatActivity {

    Tracker mTracker;
    WebView webview;
    TextView appname, version;
    LinearLayout lyt_more_apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because it looks the toolbar up in the inflated layout.
        initToolbar();

        // Replaces the shared static detector and flag on MainActivity, so anything reading them
        // afterwards sees the connectivity at the time this screen opened.
        MainActivity.detectInternet = new DetectInternet(getApplicationContext());
        MainActivity.isInternetPresent = MainActivity.detectInternet.isConnectingToInternet();

        appname = findViewById(R.id.appname);
        version = findViewById(R.id.version);
        webview = findViewById(R.id.webview);
        lyt_more_apps = findViewById(R.id.lyt_more_apps);

        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The cast on the line above throws ClassCastException unless the manifest declares
        // AnalyticsApplication as the application class.
        mTracker = application.getDefaultTracker();

        // The screen name is set on the shared tracker before the hit is built, so this screen
        // view and later hits from the same tracker carry it.
        mTracker.setScreenName("About Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/siliguri.ttf");
        appname.setTypeface(typeface);
        version.setTypeface(typeface);

        String credits = "<!DOCTYPE html><html><style>a {color: #12375c; text-decoration: none;}</style>" +
                "<body style=\"padding: 10px; color: #666666;\">" +
                "<h4 style=\"text-align: center; color: #0B2239;\">Credits</h4>" +
                "We have used free icons from <a href=\"https://www.flaticon.com/\">Falticon</a>. " +
                "Icons credit goes to <a href=\"https://www.flaticon.com/authors/alex-doe\">Alex Doe</a>, " +
                "<a href=\"https://www.flaticon.com/authors/sam-roe\">Sam Roe</a>, " +
                "<a href=\"https://www.flaticon.com/authors/smartline\">Smartline</a>, " +
                "<a href=\"https://www.flaticon.com/authors/revicon\">Revicon</a> & " +
                "<a href=\"https://www.flaticon.com/authors/pixel-perfect\">Pixel Perfect</a>. " +
                "</body></html>";

        webview.getSettings().setJavaScriptEnabled(true);

        // Loads the credits from the string above rather than from a URL; with null base and
        // history URLs the page has no origin of its own.
        webview.loadDataWithBaseURL(null, credits, "text/html", "UTF-8", null);

        lyt_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with an https URI lets the system pick the app that handles the
                // link; startActivity throws ActivityNotFoundException if none does.
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(intent);
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar is installed as the action bar first, so the getSupportActionBar calls below
        // act on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("About");
        // Shows the navigation icon as the up button; its clicks arrive in onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Items other than the up button get the default handling; the up button behaves exactly
        // like the back key and reports the event as consumed.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
