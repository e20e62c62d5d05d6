/*
 * Drives the main screen under Robolectric through each way of starting a scan and checks what
 * lands in the database helper db and in the adapter's static list. Each test starts the main
 * screen, clicks a button or menu item, and answers the scan request with a chosen result code and
 * intent. The intent that answerScan returns is checked to see which picture source the scan
 * screen asked for. The cases are a camera bitmap, a gallery URI, the content codes two buttons
 * send, an OK answer with no picture, and a cancelled pick.
 */
package com.Fennera.Document.Scannner.Images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.SearchView;

import com.Fennera.Document.Scannner.Images.Adapters.Camscan_ImagesAdapter;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.scanlibrary.ScanActivity;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    @Test
    public void cameraPictureIsStoredAsNewDocAtTop() {
        // A document stored first lets the test check position: two rows must come back, with the
        // new one at index 0.
        storeDoc("Old", "content://old");
        startMain();
        click(R.id.cameraButton);
        // The answer has no data URI, so the scan screen takes this 8x6 bitmap from the "data"
        // extra as its picture.
        Intent answer = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        Intent asked = answerScan(Activity.RESULT_OK, answer);

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        List<Camscan_MYIMAGES> stored = db.select_images();
        assertEquals(2, stored.size());
        Camscan_MYIMAGES doc = stored.get(0);
        assertEquals("New Doc", doc.getIMAGENAME());
        assertEquals("UNSYNCED", doc.getSTATUS());
        // The stored image address must start with the media store's external images URI.
        assertTrue(doc.getIMAGE().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Only the shape of the saved date is checked, ending in a two-digit hour:minute field,
        // since the exact value depends on the clock.
        assertTrue(doc.getSAVEINGDATE().matches("\\d{5}\\.\\w+\\.\\d\\d .+ \\d\\d:\\d\\d .+"));
        assertEquals("New Doc", Camscan_ImagesAdapter.myimagesList.get(0).getIMAGENAME());

        // search finds it, and a submitted query shows it with the rest
        SearchView search = main.findViewById(R.id.search);
        // Typing without submitting must narrow the static list to the one matching name;
        // submitting the same query must bring back both rows.
        search.setQuery("New", false);
        assertEquals(1, Camscan_ImagesAdapter.myimagesList.size());
        search.setQuery("New", true);
        assertEquals(2, Camscan_ImagesAdapter.myimagesList.size());
    }

    @Test
    public void galleryImageIsStoredAsNewDocAtTop() throws Exception {
        startMain();
        click(R.id.gallerybutton);
        // The answer carries a URI rather than a bitmap, which the scan screen decodes through the
        // content resolver.
        Intent asked = answerScan(Activity.RESULT_OK, new Intent().setData(galleryImage()));

        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());
        assertEquals("New Doc", db.select_images().get(0).getIMAGENAME());
        assertEquals(1, main.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void mediaButtonPicksFromTheGalleryAndScanButtonUsesTheCamera() {
        startMain();
        click(R.id.mediaButton);
        // The codes follow the scan screen's "selectContent" extra: 5 picks from the gallery, 4
        // uses the camera.
        assertEquals(5, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("selectContent", 0));
        click(R.id.scanButton);
        assertEquals(4, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("selectContent", 0));
    }

    @Test
    public void scanAnsweredWithoutAPictureToastsAndStoresNothing() {
        startMain();
        click(R.id.cameraButton);
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Creating the scan screen sets its static instance while its scan bitmap is still null,
        // so the OK result delivered next arrives without a picture.
        Robolectric.buildActivity(ScanActivity.class, scanIntent).setup();
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, null);

        // The expected text is kept exactly as the app shows it, trailing space included.
        assertEquals("Image formet not ", ShadowToast.getTextOfLatestToast());
        assertTrue(db.select_images().isEmpty());
    }

    @Test
    public void cancelledPickStoresNothing() {
        startMain();
        click(R.id.more);
        // The gallery import is reached through the popup that the more button opens.
        popup().findViewById(R.id.importFromgallery).performClick();
        answerScan(Activity.RESULT_CANCELED, null);

        assertTrue(db.select_images().isEmpty());
        assertEquals(0, Camscan_ImagesAdapter.myimagesList.size());
    }
}
