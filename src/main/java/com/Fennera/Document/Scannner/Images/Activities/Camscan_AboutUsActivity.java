/*
 * Shows the about screen: the activity only inflates the camscan_about_us layout in onCreate and
 * holds no state or logic of its own.
 */
package com.Fennera.Document.Scannner.Images.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

public class Camscan_AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camscan_about_us);
    }
}
