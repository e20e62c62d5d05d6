/*
 * Checks the image viewer as a tap from main leaves it. openDocumentA stores two documents, starts
 * main, taps the row for A and builds the viewer from the intent main started. The tests cover
 * which row the viewer shows and how a crop result is written back to the stored row and the
 * adapter's static list. They also cover a tap when nothing can crop, closing when there is no row
 * to show, and folder images that are not sent to cropping.
 */
package com.Fennera.Document.Scannner.Images.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.Fennera.Document.Scannner.Images.AppTest;
import com.Fennera.Document.Scannner.Images.Adapters.Camscan_ImagesAdapter;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewImageTest extends AppTest {

    /** Main with the documents A then B; the user taps A (second, as newest come first). */
    private Camscan_ViewImageActivity openDocumentA() {
        storeDoc("A", "content://a");
        storeDoc("B", "content://b");
        startMain();
        // Child 1 is A because the list shows the newest stored row first, so B sits at index 0.
        main.<RecyclerView>findViewById(R.id.recyclerview).getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Camscan_ViewImageActivity.class, open).setup().get();
    }

    @Test
    public void tappingADocumentShowsItsRowInTheViewer() {
        Camscan_ViewImageActivity viewer = openDocumentA();
        assertEquals("A", viewer.myimages.getIMAGENAME());
        assertEquals("content://a", viewer.myimages.getIMAGE());
        assertNotNull(viewer.image_view.getDrawable());
    }

    @Test
    public void cropResultIsWrittenToTheRowAndTheListRefreshed() {
        Camscan_ViewImageActivity viewer = openDocumentA();
        viewer.image_view.performClick();
        // Tapping the image starts the platform crop action for a result, with the document's
        // stored Uri as its data.
        Intent crop = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("content://a"), crop.getData());

        // The result arrives as if the crop app returned. The row is then read back by its id, so
        // the stored value is checked and not only the viewer's copy.
        shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cropped")));
        Camscan_MYIMAGES row = db.get_image_byID(viewer.myimages.getID());
        assertEquals("content://cropped", row.getIMAGE());
        assertEquals("A", row.getIMAGENAME());
        // Index 1 of the adapter's static list is still A, so the list was reloaded in the same
        // newest-first order.
        assertEquals("content://cropped", Camscan_ImagesAdapter.myimagesList.get(1).getIMAGE());
    }

    @Test
    public void withNoCropAppTheTapToastsAndTheViewerStays() {
        Camscan_ViewImageActivity viewer = openDocumentA();
        // With activity checking on, Robolectric makes startActivity fail when nothing resolves
        // the intent, which plays a device with no crop app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.image_view.performClick();
        assertEquals("No app can crop this image", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void viewerWithNoRowToShowCloses() {
        // No row is stored in this test, so there is no row for id 0 and the viewer finishes
        // during setup.
        Camscan_ViewImageActivity.id = 0;
        Camscan_ViewImageActivity.flag = "image_adapter";
        assertTrue(Robolectric.buildActivity(Camscan_ViewImageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void folderImageIsReadFromTheFolderTableAndNotCropped() {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "squrecube/Bills").mkdirs();
        storeInFolder("Bills", "Bill", "content://bill");
        // A main document is stored too, so the assertion below tells the folder table's row apart
        // from the document table's.
        storeDoc("Document", "content://document");
        startMain();
        main.<RecyclerView>findViewById(R.id.recyclerview2).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        idle();
        RecyclerView images = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerview);
        images.getChildAt(0).performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        Camscan_ViewImageActivity viewer = Robolectric.buildActivity(Camscan_ViewImageActivity.class, open).setup().get();
        assertEquals("content://bill", viewer.myimages.getIMAGE());
        viewer.image_view.performClick();
        // The tap starts no activity at all, so folder images are not sent to cropping.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
