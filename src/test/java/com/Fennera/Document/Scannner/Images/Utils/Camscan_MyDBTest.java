/*
 * Checks the database helper's two tables, plain documents and folder rows, using rows put in by
 * the base class's storeDoc and storeInFolder helpers. The tests cover read order, persistence
 * across helper instances, folder lookup and deletion by name, lookups of missing ids, updates of
 * one row, and deletes by id or by list. Row ids are read back from queries, never hard-coded, so
 * the tests do not depend on where the id sequence starts.
 */
package com.Fennera.Document.Scannner.Images.Utils;

import com.Fennera.Document.Scannner.Images.AppTest;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Camscan_MyDBTest extends AppTest {

    @Test
    public void documentsAreKeptAcrossInstancesNewestFirstOrInStoredOrder() {
        storeDoc("A", "content://a");
        storeDoc("B", "content://b");
        storeDoc("C", "content://c");
        // A second helper on the same application context must see the rows, so they live in the
        // database and not in the first object.
        Camscan_MyDB again = new Camscan_MyDB(RuntimeEnvironment.getApplication());
        // select_images returns newest first, while select_images_oldest_first keeps insertion
        // order.
        assertEquals(Arrays.asList("C", "B", "A"), names(again.select_images()));
        assertEquals(Arrays.asList("A", "B", "C"), names(again.select_images_oldest_first()));
        Camscan_MYIMAGES c = again.select_images().get(0);
        assertEquals("content://c", c.getIMAGE());
        // The values storeDoc wrote come back unchanged, and the status is "UNSYNCED".
        assertEquals("date of C", c.getSAVEINGDATE());
        assertEquals("time of C", c.getSAVETIME());
        assertEquals("UNSYNCED", c.getSTATUS());
    }

    @Test
    public void folderRowsComeBackOnlyForTheirTrimmedNameAndAreDeletedByIt() {
        storeInFolder("Bills", "Bill 1", "content://Bill 1");
        storeInFolder("Bills", "Bill 2", "content://Bill 2");
        storeInFolder("Other", "Other 1", "content://Other 1");
        storeDoc("Document", "content://document");
        // A padded name still matches, but "bills" does not, so the name is trimmed and matched
        // with case intact.
        assertEquals(Arrays.asList("Bill 1", "Bill 2"), names(db.select_images_of_folder(" Bills ")));
        assertTrue(db.select_images_of_folder("bills").isEmpty());

        // Deleting by folder name trims the same way and leaves other folders and the documents
        // table untouched.
        db.delete_All_image_folder_name(" Bills ");
        assertTrue(db.select_images_of_folder("Bills").isEmpty());
        assertEquals(Arrays.asList("Other 1"), names(db.select_images_of_folder("Other")));
        assertEquals(1, db.select_images().size());
    }

    @Test
    public void aMissingIdGivesAnEmptyRowFromEitherTable() {
        storeDoc("A", "content://a");
        storeInFolder("Bills", "Bill 1", "content://Bill 1");
        // An id of 99 matches nothing, yet both lookups return an object rather than null, with id
        // 0 and null fields.
        for (Camscan_MYIMAGES missing : new Camscan_MYIMAGES[]{db.get_image_byID(99), db.get_image_byID_folder(99)}) {
            assertEquals(0, missing.getID());
            assertNull(missing.getIMAGENAME());
            assertNull(missing.getIMAGE());
        }
    }

    @Test
    public void updateChangesImageAndDatesButKeepsNameAndStatusInItsOwnTable() {
        storeDoc("A", "content://a");
        storeDoc("B", "content://b");
        storeInFolder("Bills", "Bill 1", "content://Bill 1");
        int a = db.select_images_oldest_first().get(0).getID();
        int bill = db.select_images_of_folder("Bills").get(0).getID();

        // Update sets the image and both dates on one row, keeping its name and status.
        db.Update("content://new", "new date", "new time", a, RuntimeEnvironment.getApplication());
        Camscan_MYIMAGES row = db.get_image_byID(a);
        assertEquals(Arrays.asList("A", "content://new", "new date", "new time", "UNSYNCED"),
                Arrays.asList(row.getIMAGENAME(), row.getIMAGE(), row.getSAVEINGDATE(), row.getSAVETIME(), row.getSTATUS()));
        // B was stored right after A, so its id is a + 1; its image must be unchanged.
        assertEquals("content://b", db.get_image_byID(a + 1).getIMAGE());
        // The folder row must be unchanged too, since Update acts only on the documents table.
        assertEquals("content://Bill 1", db.get_image_byID_folder(bill).getIMAGE());

        db.Update_folder("content://new bill", "d", "t", bill, RuntimeEnvironment.getApplication());
        row = db.get_image_byID_folder(bill);
        assertEquals(Arrays.asList("Bill 1", "content://new bill", "d", "t"),
                Arrays.asList(row.getIMAGENAME(), row.getIMAGE(), row.getSAVEINGDATE(), row.getSAVETIME()));
    }

    @Test
    public void deletesRemoveOnlyTheGivenRows() {
        storeDoc("A", "content://a");
        storeDoc("B", "content://b");
        storeDoc("C", "content://c");
        storeDoc("D", "content://d");
        storeInFolder("Bills", "Bill 1", "content://Bill 1");
        storeInFolder("Bills", "Bill 2", "content://Bill 2");
        List<Camscan_MYIMAGES> all = db.select_images_oldest_first();

        // Removing A and C by list leaves D and B, read newest first.
        db.delete_list_by_id(Arrays.asList(all.get(0), all.get(2)));
        assertEquals(Arrays.asList("D", "B"), names(db.select_images()));
        // Index 1 of the oldest-first list is B.
        db.delete_by_id(all.get(1).getID());
        assertEquals(Arrays.asList("D"), names(db.select_images()));
        // Folder rows come back in insertion order, so index 0 is "Bill 1".
        db.delete_by_id_folder(db.select_images_of_folder("Bills").get(0).getID());
        assertEquals(Arrays.asList("Bill 2"), names(db.select_images_of_folder("Bills")));
    }
}
