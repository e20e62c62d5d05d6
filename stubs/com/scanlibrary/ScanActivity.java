package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Replacement for the scan library's ScanActivity, which no registry serves. It asks the host for
 * a picture, by the "selectContent" extra: 4 the camera, 5 an image picked from the gallery. The
 * picture that comes back is decoded into scan and handed back with RESULT_OK; a cancelled or
 * undecodable answer ends with RESULT_CANCELED. It does no edge detection and no crop.
 */
public class ScanActivity extends Activity {

    private static ScanActivity instance;
    public Bitmap scan;

    public static ScanActivity getinstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            Intent intent;
            if (getIntent().getIntExtra("selectContent", 4) == 5) {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    scan = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // unreadable: scan stays null
                }
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                scan = data.getParcelableExtra("data");
            }
        }
        setResult(scan != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
