package com.Fennera.Document.Scannner.Images.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

public class PhotoCollage_SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds: 4000 ms keeps the splash screen up for 4 seconds.
     */
    private static int SPLASH_TIME_OUT = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage_activity_splash);

        // A Handler created in onCreate posts to the main looper, so the next screen starts on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(PhotoCollage_SplashActivity.this, Camscan_MainActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }


}
