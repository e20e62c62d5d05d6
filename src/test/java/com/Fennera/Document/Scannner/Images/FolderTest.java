/*
 * Exercises folders on main. openBills makes the Bills directory, stores two Bills rows and one
 * Other row, starts main, taps the first folder row and returns the popup listing that folder's
 * images. Tests then act in that popup or in the folder row's menu. They check results in the
 * table through db, in the directory on disk and in the adapters' item counts. openBills also sets
 * the bills field that later checks and deletes use, so each test calls it first.
 */
package com.Fennera.Document.Scannner.Images;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FolderTest extends AppTest {

    private File bills;

    /** Main with the folders Bills (two images) and Other (one), the first row open. */
    private PopupWindow openBills() {
        bills = new File(RuntimeEnvironment.getApplication().getFilesDir(), "squrecube/Bills");
        bills.mkdirs();
        storeInFolder("Bills", "Bill 1", "content://bill1");
        storeInFolder("Bills", "Bill 2", "content://bill2");
        storeInFolder("Other", "Other 1", "content://other1");
        startMain();
        // Only Bills has a directory, so it is the one folder row at index 0; Other has rows but
        // no directory and is never listed.
        folderRow().findViewById(R.id.parentLayout).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private View folderRow() {
        return main.<RecyclerView>findViewById(R.id.recyclerview2).getChildAt(0);
    }

    private static RecyclerView images(PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.recyclerview);
    }

    @Test
    public void tappingAFolderShowsItsImagesInTwoColumns() {
        PopupWindow popup = openBills();
        assertTrue(popup.isShowing());
        assertEquals(2, ((GridLayoutManager) images(popup).getLayoutManager()).getSpanCount());
        // Two items: the popup lists only the Bills rows, not Other's.
        assertEquals(2, images(popup).getAdapter().getItemCount());
    }

    @Test
    public void importIntoAFolderStoresTheImageInThatFolderOnly() throws Exception {
        PopupWindow popup = openBills();
        popup.getContentView().findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The folder dialog's gallery import starts the scan; answerScan then plays ScanActivity,
        // the gallery and the result back to main.
        dialog.findViewById(R.id.importFromgallery).performClick();
        idle();
        answerScan(Activity.RESULT_OK, new Intent().setData(galleryImage()));

        assertEquals(3, db.select_images_of_folder("Bills").size());
        // The import is appended as the third Bills row with the default name New Doc.
        assertEquals("New Doc", db.select_images_of_folder("Bills").get(2).getIMAGENAME());
        assertEquals(1, db.select_images_of_folder("Other").size());
        assertTrue(db.select_images().isEmpty());

        // the folder was for that import only: the next scan from main is a main document
        click(R.id.cameraButton);
        // The same flow started from main lands in the main documents table, and the Bills count
        // stays 3.
        answerScan(Activity.RESULT_OK, new Intent().setData(galleryImage()));
        assertEquals(3, db.select_images_of_folder("Bills").size());
        assertEquals(1, db.select_images().size());
    }

    @Test
    public void folderImageIsSharedByItsStoredUriAndDeleted() {
        PopupWindow popup = openBills();
        View content = popup.getContentView();
        // Long-pressing the second image, Bill 2, shows the share and delete bar.
        images(popup).getChildAt(1).performLongClick();
        assertEquals(View.VISIBLE, content.findViewById(R.id.share_delete_layout).getVisibility());

        content.findViewById(R.id.share).performClick();
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND with the stored Uri as its
        // stream.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("content://bill2"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        content.findViewById(R.id.delete).performClick();
        // Delete removes the long-pressed image from the popup and the table, leaving Bill 1.
        assertEquals(1, images(popup).getAdapter().getItemCount());
        assertEquals("Bill 1", db.select_images_of_folder("Bills").get(0).getIMAGENAME());
    }

    private PopupWindow folderMenu() {
        folderRow().findViewById(R.id.more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void deletingAFolderRemovesItsDirectoryAndRowsAndTheOtherRowsClose() {
        openBills().dismiss();
        // The a_layout and b_layout items each only dismiss the menu; the directory still exists
        // after each.
        for (int close : new int[]{R.id.a_layout, R.id.b_layout}) {
            PopupWindow menu = folderMenu();
            menu.getContentView().findViewById(close).performClick();
            assertFalse(menu.isShowing());
            assertTrue(bills.exists());
        }
        // c_layout deletes the directory and every Bills row, leaving no folder row, while Other's
        // row stays in the table.
        folderMenu().getContentView().findViewById(R.id.c_layout).performClick();
        idle();
        assertFalse(bills.exists());
        assertTrue(db.select_images_of_folder("Bills").isEmpty());
        assertEquals(1, db.select_images_of_folder("Other").size());
        assertEquals(0, main.<RecyclerView>findViewById(R.id.recyclerview2).getAdapter().getItemCount());
    }

    @Test
    public void deletingAFolderThatIsGoneToasts() {
        openBills().dismiss();
        // With the directory already gone, delete toasts, keeps both Bills rows and still closes
        // the menu.
        bills.delete();
        PopupWindow menu = folderMenu();
        menu.getContentView().findViewById(R.id.c_layout).performClick();
        assertEquals("Folder cant delete", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.select_images_of_folder("Bills").size());
        assertFalse(menu.isShowing());
    }
}
