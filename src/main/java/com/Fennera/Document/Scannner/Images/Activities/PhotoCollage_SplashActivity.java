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
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage_activity_splash);

        // A Handler created with the activity posts to the main looper, so the next screen starts
        // on the UI thread.
        handler.postDelayed(new Runnable() {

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

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens no main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
