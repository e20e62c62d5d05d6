/*
 * Drives the main screen as a user does. Most tests store rows through db, call startMain and
 * click views, popups and dialogs with the AppTest helpers. They then check the adapter's static
 * list, main's fields and the intents it started. answerPermission plays the system dialog: it
 * reads the request intent's names and delivers a result for them. The tests cover layout, font
 * and folders, permissions asked one at a time, search, folder creation, grid and list views,
 * sorting, multi-select share and delete, back handling and the drawer items.
 */
package com.Fennera.Document.Scannner.Images;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Fennera.Document.Scannner.Images.Activities.Camscan_AboutUsActivity;
import com.Fennera.Document.Scannner.Images.Activities.Camscan_MainActivity;
import com.Fennera.Document.Scannner.Images.Adapters.Camscan_ImagesAdapter;
import com.Fennera.Document.Scannner.Images.Utils.Camscan_OpenSans;
import com.appnext.banners.BannerView;
import com.scanlibrary.ScanActivity;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * The extra under which a permission request intent carries the names asked for;
     * answerPermission's reply echoes it beside the results extra.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private static List<String> shownNames() {
        // Reads the adapter's static list, so it shows what the adapter was last given, not what
        // the RecyclerView has laid out.
        return names(Camscan_ImagesAdapter.myimagesList);
    }

    private RecyclerView docs() {
        return main.findViewById(R.id.recyclerview);
    }

    private void more(int item) {
        // Opens main's overflow popup, clicks one item in it and idles so posted work finishes.
        click(R.id.more);
        popup().findViewById(item).performClick();
        idle();
    }

    @Test
    public void mainScreenShowsDocumentsNewestFirstFoldersAndTheAppFont() {
        storeDoc("First", "content://1");
        storeDoc("Second", "content://2");
        // Folders come from directories under squrecube in the files dir; no folder rows are
        // stored here.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "squrecube/Bills").mkdirs();
        startMain();

        assertNotNull(main.getSupportActionBar());
        assertTrue(main.findViewById(R.id.nav_view) instanceof NavigationView);
        assertTrue(main.findViewById(R.id.banner2) instanceof BannerView);
        assertEquals(2, ((GridLayoutManager) docs().getLayoutManager()).getSpanCount());
        TextView top = docs().getChildAt(0).findViewById(R.id.image_name);
        // Child 0 shows Second, the later stored row, so documents are listed newest first.
        assertEquals("Second", top.getText().toString());
        // assertSame checks the very Typeface held by the Camscan_OpenSans instance, not merely an
        // equal one.
        assertSame(Camscan_OpenSans.getInstance(main).getTypeFace(), top.getTypeface());
        RecyclerView folders = main.findViewById(R.id.recyclerview2);
        assertEquals("Bills", ((TextView) folders.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
    }

    /** Answers the permission request that main made, as the system's dialog does. */
    private String[] answerPermission(int answer) {
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        // Only a grant is recorded on the shadow app; a denial leaves the permission ungranted, so
        // main's later checks still find it missing.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The reply carries the names and one result, which matches a request for a single
        // permission.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        return names;
    }

    @Test
    public void permissionsAreAskedOneAtATimeAndADenialOpensTheAppSettings() {
        // Built without startMain, so nothing is granted beforehand and main asks during setup.
        main = Robolectric.buildActivity(Camscan_MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answerPermission(PackageManager.PERMISSION_GRANTED));
        assertArrayEquals(new String[]{Manifest.permission.INTERNET}, answerPermission(PackageManager.PERMISSION_GRANTED));
        // Denying WRITE_EXTERNAL_STORAGE ends the chain: the next start is the app-details
        // settings page, not a request for READ.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, answerPermission(PackageManager.PERMISSION_DENIED));
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());

        // without every permission a scan only asks again
        click(R.id.cameraButton);
        // The camera tap asks again, starting from the first permission still missing, WRITE and
        // then READ, and it starts no scan.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, answerPermission(PackageManager.PERMISSION_GRANTED));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, answerPermission(PackageManager.PERMISSION_GRANTED));
        // After the last grant nothing more is started; the tap that asked is not replayed.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        click(R.id.cameraButton);
        // Only with all four permissions granted does the camera button start ScanActivity for a
        // result.
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void searchFiltersByCaseSensitivePartOfTheNameAndSubmitShowsAll() {
        storeDoc("Receipt", "content://1");
        storeDoc("Letter", "content://2");
        storeDoc("receipt copy", "content://3");
        startMain();
        SearchView search = main.findViewById(R.id.search);

        // Rec matches Receipt but not receipt copy, so the filter matches part of the name with
        // case.
        search.setQuery("Rec", false);
        assertEquals(Arrays.asList("Receipt"), shownNames());
        // An empty query brings back all three rows.
        search.setQuery("", false);
        assertEquals(3, shownNames().size());
        // Submitting Let still shows all three, so a submit shows every row rather than filtering.
        search.setQuery("Let", true);
        assertEquals(3, shownNames().size());
    }

    private void createFolder(String name) {
        // Opens the new-folder dialog from the overflow, types the name into the username field
        // and presses ok.
        more(R.id.createNewFolder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.username)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    @Test
    public void createFolderMakesItOnceIgnoresBlankNamesAndToastsOnAnExistingOne() {
        startMain();
        RecyclerView folders = main.findViewById(R.id.recyclerview2);
        createFolder("Bills");
        // parentpath is main's folder root, and the name becomes a real directory there.
        assertTrue(new File(main.parentpath, "Bills").isDirectory());
        assertEquals(1, folders.getAdapter().getItemCount());
        // A successful create shows no toast.
        assertNull(ShadowToast.getLatestToast());

        createFolder("Bills");
        assertEquals("Folder already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, folders.getAdapter().getItemCount());

        // A name of three spaces creates nothing: the root still holds only Bills, and the dialog
        // is dismissed anyway.
        createFolder("   ");
        assertEquals(1, new File(main.parentpath).list().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gridAndListViewSwapLayoutLabelAndIcon() {
        startMain();
        click(R.id.more);
        // While in grid, the label reads List View, the layout the tap switches to.
        assertEquals("List View", ((TextView) popup().findViewById(R.id.grid)).getText().toString());
        popup().findViewById(R.id.GridView).performClick();
        idle();
        assertFalse(docs().getLayoutManager() instanceof GridLayoutManager);
        // viewFlag is static, which is why resetAppState sets it back to 0 before each test.
        assertEquals(1, Camscan_MainActivity.viewFlag);

        click(R.id.more);
        assertEquals("Grid View", ((TextView) popup().findViewById(R.id.grid)).getText().toString());
        ImageView icon = popup().findViewById(R.id.grid_list);
        assertEquals(R.drawable.campic_grid_view, shadowOf(icon.getDrawable()).getCreatedFromResId());
        popup().findViewById(R.id.GridView).performClick();
        idle();
        // The second tap restores the two-column grid and sets viewFlag back to 0.
        assertEquals(2, ((GridLayoutManager) docs().getLayoutManager()).getSpanCount());
        assertEquals(0, Camscan_MainActivity.viewFlag);
    }

    @Test
    public void sortRowsReloadStoredOrderOrNewestFirstAndCheckTheirRadio() {
        storeDoc("A", "content://1");
        storeDoc("B", "content://2");
        storeDoc("C", "content://3");
        startMain();

        more(R.id.Sortby);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This row reloads the stored order A, B, C, oldest first, and checks r2.
        dialog.findViewById(R.id.sort_by_created_time_dsc).performClick();
        assertEquals(Arrays.asList("A", "B", "C"), shownNames());
        assertTrue(((RadioButton) dialog.findViewById(R.id.r2)).isChecked());

        more(R.id.Sortby);
        dialog = ShadowDialog.getLatestDialog();
        // This row gives newest first, C, B, A, checks r1 and closes the dialog.
        dialog.findViewById(R.id.sort_by_created_time_asc).performClick();
        assertEquals(Arrays.asList("C", "B", "A"), shownNames());
        assertTrue(((RadioButton) dialog.findViewById(R.id.r1)).isChecked());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectedDocumentsAreCountedSharedTogetherAndDeleted() {
        storeDoc("A", "content://1");
        storeDoc("B", "content://2");
        storeDoc("C", "content://3");
        startMain();
        // select from the overflow enters selection mode, showing share_delete_layout.
        more(R.id.select);
        assertEquals(View.VISIBLE, main.share_delete_layout.getVisibility());
        docs().getChildAt(0).performClick();
        docs().getChildAt(1).performClick();
        // myDoc shows how many documents are selected, as text.
        assertEquals("2", main.myDoc.getText().toString());

        click(R.id.share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.parse("content://3"), Uri.parse("content://2")),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Delete removes both selected rows from the list and the table and empties the static
        // selected_List.
        click(R.id.delete);
        assertEquals(Arrays.asList("A"), shownNames());
        assertEquals(1, db.select_images().size());
        assertTrue(Camscan_MainActivity.selected_List.isEmpty());
    }

    @Test
    public void aRowReusedForAnotherDocumentShowsThatDocumentsOwnSelection() {
        storeDoc("A", "content://1");
        storeDoc("B", "content://2");
        startMain();
        more(R.id.select);
        // This selects B; the search below then shows only A in the same row view 0.
        docs().getChildAt(0).performClick();
        ((SearchView) main.findViewById(R.id.search)).setQuery("A", false);
        idle();
        docs().getChildAt(0).performClick();
        // selected_List holds B then A, so the reused view did not carry B's selection: the tap
        // selected A rather than unselecting B.
        assertEquals(Arrays.asList("B", "A"), names(Camscan_MainActivity.selected_List));
        assertEquals("2", main.myDoc.getText().toString());
    }

    @Test
    public void longPressSelectsAndShareWithNothingSelectedToasts() {
        storeDoc("A", "content://1");
        startMain();
        // With nothing selected, share shows a toast.
        click(R.id.share);
        assertEquals("Image not set", ShadowToast.getTextOfLatestToast());

        // A long press both enters selection mode and selects the pressed document, so share then
        // sends it alone through a chooser.
        docs().getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, main.share_delete_layout.getVisibility());
        click(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://1"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backLeavesSelectionThenClosesTheDrawerThenTheScreen() {
        startMain();
        more(R.id.select);
        // The first back leaves selection mode (selectFlag 0, bar gone) without finishing the
        // screen.
        main.onBackPressed();
        assertEquals(0, Camscan_MainActivity.imagesAdapter.selectFlag);
        assertEquals(View.GONE, main.share_delete_layout.getVisibility());
        assertFalse(main.isFinishing());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        main.onBackPressed();
        // The drawer closes by sliding, so time is advanced before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With selection and drawer both gone, back finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private Intent drawerItem(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the menu item as a tap on it would and returns the next started intent, or null if
        // there is none.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsShareRateShowMoreAppsPrivacyAndAbout() {
        startMain();
        String pkg = main.getPackageName();
        // The settings item shares the app: a chooser wraps an ACTION_SEND whose text holds the
        // store details link for this package.
        Intent share = drawerItem(R.id.settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));
        // home rates through the market details link; trash opens a publisher search built from
        // account_name; logout opens an ACTION_VIEW.
        assertEquals(Uri.parse("market://details?id=" + pkg), drawerItem(R.id.home).getData());
        assertEquals(Uri.parse("market://search?q=pub:" + main.getString(R.string.account_name)), drawerItem(R.id.trash).getData());
        assertEquals(Intent.ACTION_VIEW, drawerItem(R.id.logout).getAction());

        Intent about = drawerItem(R.id.about);
        assertEquals(Camscan_AboutUsActivity.class.getName(), about.getComponent().getClassName());
        Camscan_AboutUsActivity screen = Robolectric.buildActivity(Camscan_AboutUsActivity.class, about).setup().get();
        assertNotNull(screen.findViewById(android.R.id.content));
    }

    @Test
    public void rateFallsBackToTheWebAndShareWithoutStorageReadAsksForIt() {
        startMain();
        // The web form of the details link, registered below as the only intent that resolves.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, the market intent finds no resolver, so rate falls back and starts the
        // web link instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), drawerItem(R.id.home).getData());
        // Checking is turned off again so that activity resolution plays no part in the share
        // check below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Without READ_EXTERNAL_STORAGE, share asks for that permission instead of sharing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent asked = drawerItem(R.id.settings);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                asked.getStringArrayExtra(PERMISSION_NAMES));
        // The permission request was the only start; no share followed it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
