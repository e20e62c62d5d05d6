/*
 * Stores image records in two SQLite tables and maps their rows to and from Camscan_MYIMAGES.
 * MYIMAGES holds loose images, and IMAGES_OF_FOLDERS holds images filed under a folder name. The
 * constructor opens a writable database through Camscan_MyDatabaseHelper and creates both tables
 * if they are absent, so every other method depends on it having run. Each read method replaces
 * the shared database field with the readable handle before it queries, and later writes use
 * whatever handle that field then holds. Inserts report failure as -1 plus a toast, updates only
 * print exceptions, and deletes report nothing.
 */
package com.Fennera.Document.Scannner.Images.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;

import java.util.ArrayList;
import java.util.List;

public class Camscan_MyDB {


    /**
     * Every query in this class builds its table name from these two constants.
     */
    private static  final String MYIMAGES = "MYIMAGES" ,IMAGES_OF_FOLDERS = "IMAGES_OF_FOLDERS";

    String[] com_colom_name ;
    String[] folder_colom_name ;
    String IMAGENAME = "IMAGENAME";
    String IMAGE = "IMAGE";
    String FOLDER_NAME = "FOLDER_NAME";
    String SAVEINGDATE = "SAVEINGDATE";
    String SAVETIME = "SAVETIME";

    String STATUS = "STATUS";

    String ID = "ID";

    private SQLiteDatabase database;

    public Camscan_MyDB(Context context) {

        // Both arrays follow the table column order. Index 0 is ID, which the inserts skip so that
        // AUTOINCREMENT assigns it. The folder array only adds FOLDER_NAME at index 6.
        com_colom_name = new String[]{ID,IMAGENAME,IMAGE,SAVEINGDATE,SAVETIME,STATUS};
        folder_colom_name = new String[]{ID,IMAGENAME,IMAGE,SAVEINGDATE,SAVETIME,STATUS,FOLDER_NAME};

        // dbHelper is declared further down, but Java fields exist before the constructor body
        // runs, so assigning it here works.
        dbHelper = new Camscan_MyDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        // Dates and times are stored as VARCHAR text, so they compare and sort as strings, not as
        // dates.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + MYIMAGES + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "+IMAGENAME+ " VARCHAR , "+IMAGE+ " VARCHAR " +
                " , " + SAVEINGDATE + " VARCHAR,"+SAVETIME+ " VARCHAR, "+STATUS+ " VARCHAR)");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + IMAGES_OF_FOLDERS + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "+IMAGENAME+ " VARCHAR , "+IMAGE+ " VARCHAR " +
                " , " + SAVEINGDATE + " VARCHAR,"+SAVETIME+ " VARCHAR, "+STATUS+ " VARCHAR,"+FOLDER_NAME+ " VARCHAR)");
    }



    private Camscan_MyDatabaseHelper dbHelper;

    public void delete_by_id(int id) {
        // The id is joined directly into the WHERE clause. If no row has that ID, nothing is
        // deleted and nothing is reported.
        database.delete(MYIMAGES, ID + "=" + id, null);
    }

    public void delete_by_id_folder(int id) {
        database.delete(IMAGES_OF_FOLDERS, ID + "=" + id, null);

    }


    /**
     * Deletes every folder row whose FOLDER_NAME equals the trimmed argument. A null folder_name
     * throws NullPointerException at trim().
     */
    public void delete_All_image_folder_name(String folder_name) {

        database.execSQL("DELETE  from "+IMAGES_OF_FOLDERS+" WHERE " +
                ""+FOLDER_NAME+" =?", new Object[]{folder_name.trim()});
    }

    /**
     * Returns the new row ID. SQLiteDatabase.insert already returns -1 when the row cannot be
     * added, so -1 covers both that case and an exception caught here.
     */
    public long insert_images_ofFolder(Camscan_MYIMAGES image, Context context) {
        ContentValues values = new ContentValues();
        values.put(folder_colom_name[1], image.getIMAGENAME());
        values.put(folder_colom_name[2], image.getIMAGE());
        values.put(folder_colom_name[3], image.getSAVEINGDATE());
        values.put(folder_colom_name[4], image.getSAVETIME());
        values.put(folder_colom_name[5], image.getSTATUS());
        values.put(folder_colom_name[6], image.getFOLDER_NAME());

        try {
            return database.insert(IMAGES_OF_FOLDERS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
            return -1;
        }

    }

    /**
     * Same as insert_images_ofFolder, but for MYIMAGES. The object's FOLDER_NAME is not stored.
     */
    public long insert_images(Camscan_MYIMAGES image, Context context) {
        ContentValues values = new ContentValues();
        values.put(com_colom_name[1], image.getIMAGENAME());
        values.put(com_colom_name[2], image.getIMAGE());
        values.put(com_colom_name[3], image.getSAVEINGDATE());
        values.put(com_colom_name[4], image.getSAVETIME());
        values.put(com_colom_name[5], image.getSTATUS());

        try {
            return database.insert(MYIMAGES, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
            return -1;
        }

    }

    public List<Camscan_MYIMAGES> select_images() {
        // Replaces the shared handle, so later inserts, updates and deletes run on the handle
        // returned here.
        database = dbHelper.getReadableDatabase();
        // Descending ID puts the newest rows first. For example, IDs 1, 2 and 3 come back as 3, 2,
        // 1.
        Cursor cursor = database.rawQuery("select * from " + MYIMAGES + " ORDER BY " + ID + " DESC", null);
        cursor.moveToFirst();
        List<Camscan_MYIMAGES> details = new ArrayList<>();
        // An empty table skips the loop and returns an empty list, not null.
        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {

                Camscan_MYIMAGES image = new Camscan_MYIMAGES();
                Log.d("", "" + cursor.getColumnIndex(ID));
                // Column 0 is ID because of the CREATE TABLE order. The loop stops at the first
                // row whose ID is null and returns the rows collected so far.
                if (cursor.isNull(0)) {
                    break;
                }
                // Columns are looked up by name, so the mapping keeps working if the column order
                // changes.
                image.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                image.setIMAGENAME(cursor.getString(cursor.getColumnIndex(IMAGENAME)));
                image.setIMAGE(cursor.getString(cursor.getColumnIndex(IMAGE)));
                image.setSAVEINGDATE(cursor.getString(cursor.getColumnIndex(SAVEINGDATE)));
                image.setSAVETIME(cursor.getString(cursor.getColumnIndex(SAVETIME)));
                image.setSTATUS(cursor.getString(cursor.getColumnIndex(STATUS)));
                details.add(image);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return details;
    }

    /**
     * The argument is trimmed before it is compared. The query has no ORDER BY, and the returned
     * objects do not have FOLDER_NAME set.
     */
    public List<Camscan_MYIMAGES> select_images_of_folder(String folder_name) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + IMAGES_OF_FOLDERS +
                " WHERE " + FOLDER_NAME + " =?", new String[]{folder_name.trim()});
        cursor.moveToFirst();
        List<Camscan_MYIMAGES> details = new ArrayList<>();
        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {

                Camscan_MYIMAGES image = new Camscan_MYIMAGES();
                Log.d("", "" + cursor.getColumnIndex(ID));
                image.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                image.setIMAGENAME(cursor.getString(cursor.getColumnIndex(IMAGENAME)));
                image.setIMAGE(cursor.getString(cursor.getColumnIndex(IMAGE)));
                image.setSAVEINGDATE(cursor.getString(cursor.getColumnIndex(SAVEINGDATE)));
                image.setSAVETIME(cursor.getString(cursor.getColumnIndex(SAVETIME)));
                image.setSTATUS(cursor.getString(cursor.getColumnIndex(STATUS)));
                details.add(image);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return details;
    }

    public List<Camscan_MYIMAGES> select_images_oldest_first() {
        database = dbHelper.getReadableDatabase();
        // There is no ORDER BY, so SQLite reads the table in ID order: oldest rows first.
        Cursor cursor = database.rawQuery("select * from " + MYIMAGES, null);
        cursor.moveToFirst();
        // This method has no null-ID check, unlike select_images, so every row is mapped.
        List<Camscan_MYIMAGES> details = new ArrayList<>();
        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {

                Camscan_MYIMAGES image = new Camscan_MYIMAGES();
                Log.d("", "" + cursor.getColumnIndex(ID));
                image.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                image.setIMAGENAME(cursor.getString(cursor.getColumnIndex(IMAGENAME)));
                image.setIMAGE(cursor.getString(cursor.getColumnIndex(IMAGE)));
                image.setSAVEINGDATE(cursor.getString(cursor.getColumnIndex(SAVEINGDATE)));
                image.setSAVETIME(cursor.getString(cursor.getColumnIndex(SAVETIME)));
                image.setSTATUS(cursor.getString(cursor.getColumnIndex(STATUS)));
                details.add(image);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return details;
    }

    /**
     * Never returns null. If no row matches, the result is a new object with ID 0 and null
     * strings. ID is the primary key, so the loop runs at most once.
     */
    public Camscan_MYIMAGES get_image_byID(int id) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + MYIMAGES +
                " WHERE " + ID + "=" + id, null);
        cursor.moveToFirst();
        Camscan_MYIMAGES image = new Camscan_MYIMAGES();
        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
                image.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                image.setIMAGENAME(cursor.getString(cursor.getColumnIndex(IMAGENAME)));
                image.setIMAGE(cursor.getString(cursor.getColumnIndex(IMAGE)));
                image.setSAVEINGDATE(cursor.getString(cursor.getColumnIndex(SAVEINGDATE)));
                image.setSAVETIME(cursor.getString(cursor.getColumnIndex(SAVETIME)));
                image.setSTATUS(cursor.getString(cursor.getColumnIndex(STATUS)));
                cursor.moveToNext();
            }

        }

        cursor.close();
        return image;
    }

    /**
     * Drops only the four tables named here; MYIMAGES and IMAGES_OF_FOLDERS are left alone. IF
     * EXISTS means a missing table raises no error.
     */
    public void drop() {
        database.execSQL("DROP TABLE IF EXISTS Companies");
        database.execSQL("DROP TABLE IF EXISTS Products");
        database.execSQL("DROP TABLE IF EXISTS Orders");
        database.execSQL("DROP TABLE IF EXISTS Record");

    }

    /**
     * This queries a table literally named Companies by Email and Password. With no match it
     * returns a 5-slot array whose first slot is the string "null". Otherwise each matching row
     * gets its own slot: its seven columns after a backtick, each followed by a backtick.
     */
    public String[] select_com_where(String com , String pass) {
        database = dbHelper.getReadableDatabase();
        // The email and password are bound as arguments. String.valueOf turns a null argument into
        // the text "null" before binding.
        Cursor data = database.rawQuery(" SELECT * FROM Companies WHERE Email=?"
                + " AND Password=?", new String[]{String.valueOf(com), String.valueOf(pass)});
        data.moveToFirst();
        List<String[]> details = new ArrayList<>();
        String[] details1 ;

        if (data.moveToFirst() && data.getCount() != 0) {
            // There is one slot per matching row, and the cursor position (0, 1, …) is used as the
            // slot index.
            details1 = new String[data.getCount()];
            while (!data.isAfterLast()) {
                int row = data.getPosition();
                details1[row] = "`"+data.getString(0)+"`";
                details1[row] += data.getString(1)+"`";
                details1[row] += data.getString(2)+"`";
                details1[row] += data.getString(3)+"`";
                details1[row] += data.getString(4)+"`";
                details1[row] += data.getString(5)+"`";
                details1[row] += data.getString(6)+"`";
                com+="1";
                data.moveToNext();
            }
            data.close();
            return details1;

        } else {

            // Only slot 0 is set; slots 1 to 4 stay null.
            details1 = new String[5];

            details1[0] = "null";

            data.close();
            return details1;
        }
    }
    /**
     * Changes only IMAGE, SAVEINGDATE and SAVETIME of the row whose ID equals id; name and
     * status are kept. Exceptions are only printed, so the caller cannot tell if the update
     * happened.
     */
    public void Update(String image,String savedate ,String savetime, int id,Context context) {

        try {
            ContentValues values = new ContentValues();
            values.put(IMAGE, image);
            values.put(SAVEINGDATE, savedate);
            values.put(SAVETIME, savetime);

            database.update(MYIMAGES, values, ID + " =" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Folder-table counterpart of Update. It writes the same three columns to the
     * IMAGES_OF_FOLDERS row with this ID, and exceptions are only printed.
     */
    public void Update_folder(String image,String savedate ,String savetime, int id,Context context) {

        try {
            ContentValues values = new ContentValues();
            values.put(IMAGE, image);
            values.put(SAVEINGDATE, savedate);
            values.put(SAVETIME, savetime);

            database.update(IMAGES_OF_FOLDERS, values, ID + " =" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes each listed ID from MYIMAGES only, one statement per item, with no transaction. If
     * one delete throws, the earlier deletes stay done. An empty list deletes nothing.
     */
    public void delete_list_by_id(List<Camscan_MYIMAGES> list) {
        for (int i =0; i<list.size(); i++){
            database.delete(MYIMAGES, ID + "=" + list.get(i).getID(), null);

        }
    }

    /**
     * Folder-table counterpart of get_image_byID. It returns an empty object with ID 0 when no row
     * has this ID.
     */
    public Camscan_MYIMAGES get_image_byID_folder(int id) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + IMAGES_OF_FOLDERS +
                " WHERE " + ID + "=" + id, null);
        cursor.moveToFirst();
        Camscan_MYIMAGES image = new Camscan_MYIMAGES();
        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
                image.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                image.setIMAGENAME(cursor.getString(cursor.getColumnIndex(IMAGENAME)));
                image.setIMAGE(cursor.getString(cursor.getColumnIndex(IMAGE)));
                image.setSAVEINGDATE(cursor.getString(cursor.getColumnIndex(SAVEINGDATE)));
                image.setSAVETIME(cursor.getString(cursor.getColumnIndex(SAVETIME)));
                image.setSTATUS(cursor.getString(cursor.getColumnIndex(STATUS)));
                cursor.moveToNext();
            }

        }

        cursor.close();
        return image;
    }
}
