package com.Fennera.Document.Scannner.Images;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.Fennera.Document.Scannner.Images.Activities.Camscan_MainActivity;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.Fennera.Document.Scannner.Images.Utils.Camscan_MyDB;
import com.scanlibrary.ScanActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app started as a user starts it, and a user's answers to the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Camscan_MyDB db;
    protected Camscan_MainActivity main;

    @Before
    public void resetAppState() {
        Camscan_MainActivity.viewFlag = 0;
        db = new Camscan_MyDB(RuntimeEnvironment.getApplication());
    }

    protected Camscan_MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(Camscan_MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** The popup or the dialog last shown, as the user sees it. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A row as the app stores one, its dates told by its name. */
    private static Camscan_MYIMAGES row(String name, String image) {
        Camscan_MYIMAGES row = new Camscan_MYIMAGES();
        row.setIMAGENAME(name);
        row.setIMAGE(image);
        row.setSAVEINGDATE("date of " + name);
        row.setSAVETIME("time of " + name);
        row.setSTATUS("UNSYNCED");
        return row;
    }

    protected static List<String> names(List<Camscan_MYIMAGES> rows) {
        List<String> names = new ArrayList<>();
        for (Camscan_MYIMAGES row : rows) {
            names.add(row.getIMAGENAME());
        }
        return names;
    }

    protected void storeDoc(String name, String image) {
        db.insert_images(row(name, image), RuntimeEnvironment.getApplication());
    }

    protected void storeInFolder(String folder, String name, String image) {
        Camscan_MYIMAGES row = row(name, image);
        row.setFOLDER_NAME(folder);
        db.insert_images_ofFolder(row, RuntimeEnvironment.getApplication());
    }

    /** A content Uri with a real PNG behind it, as the gallery hands one back. */
    protected static Uri galleryImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://gallery/images/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /**
     * Runs the scan that main started: ScanActivity asks the host, the host answers, and
     * ScanActivity's own result goes back to main. Returns what ScanActivity asked the host for.
     */
    protected Intent answerScan(int resultCode, Intent answer) {
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        Intent asked = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(asked, resultCode, answer);
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
        return asked;
    }
}
