/*
 * Shows a landscape screen holding a WebView that loads a remote games list page, with this app's
 * package name appended to the page address.
 */
package com.sytera.games;

import android.app.ActivityGroup;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.sytera.zombiedefense.R;

public class MoreGameActivity extends ActivityGroup {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.moregames);

        WebView myWebView = (WebView) findViewById(R.id.webView);
        myWebView.loadUrl("http://www.games.example/android/moregames/applist/" + getPackageName());
    }

}
