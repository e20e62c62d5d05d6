package com.Fennera.Document.Scannner.Images;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Fennera.Document.Scannner.Images.Adapters.Camscan_ImagesAdapter;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ScanTest extends AppTest {

    @Test
    public void galleryPickBecomesNewDocAtTop() throws Exception {
        storeDoc("Old", "content://old");
        startMain();
        click(R.id.gallerybutton);
        Intent asked = answerScan(Activity.RESULT_OK, new Intent().setData(galleryImage()));
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("New Doc", Camscan_ImagesAdapter.myimagesList.get(0).getIMAGENAME());
        System.out.println(Camscan_ImagesAdapter.myimagesList.get(0).getIMAGE());
    }
}
