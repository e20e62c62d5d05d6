/*
 * Shows one stored image record full size and lets the user crop it in an external app, writing
 * the cropped image's URI back to the database. The caller sets the static id and flag before
 * starting the activity. onCreate then loads the record from Camscan_MyDB, using the folder table
 * or the top-level table as flag picks, and finishes when none is found; otherwise init binds the
 * toolbar and loads the picture with Picasso. A tap on a top-level image sends a crop intent.
 * onActivityResult stores the returned URI, refreshes the shared list and the main screen's
 * adapter, and reloads the view.
 */
package com.Fennera.Document.Scannner.Images.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.Fennera.Document.Scannner.Images.Adapters.Camscan_ImagesAdapter;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.Fennera.Document.Scannner.Images.Utils.Camscan_MyDB;
import com.squareup.picasso.Picasso;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import java.util.List;

public class Camscan_ViewImageActivity extends AppCompatActivity {

    /**
     * Set by the caller before this activity starts. A value of 0 skips the database lookup in
     * onCreate, and the activity then closes.
     */
    public static int id = 0;
    /**
     * Picks the table: "image_adapter_folder" reads a folder image and "image_adapter" a top-level
     * one. Any other value loads no record, and the activity closes.
     */
    public static String flag = "null";
    /**
     * The loaded record. init, the crop listener and onActivityResult all read it, and the
     * finish() guard in onCreate means they only run once it is non-null.
     */
    Camscan_MYIMAGES myimages;
    ImageView image_view;
    private Toolbar toolbar;
    Camscan_MyDB obj;
    FrameLayout imageView;

    public void init(){

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Uri uri= Uri.parse(myimages.getIMAGE());
        imageView= (FrameLayout) findViewById(android.support.design.R.id.image);
        image_view= (ImageView) findViewById(R.id.image_view);

        image_view.setOnClickListener(new CropClickListener());

        if(image_view!=null)
        {

            // Picasso loads asynchronously: the camera drawable shows while loading and
            // campic_folder if the URI cannot be read.
            Picasso.with(this)
                    .load(Uri.parse(myimages.getIMAGE()))
                    .placeholder(R.drawable.camera)
                    .error(R.drawable.campic_folder)
                    .into(image_view);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camscan_view_image);

        obj = new Camscan_MyDB(this);
        if(id!=0) {

            if(flag.equals("image_adapter_folder"))
            {
                myimages=obj.get_image_byID_folder(id);
            }
            else if(flag.equals("image_adapter")) {
                myimages = obj.get_image_byID(id);

            }
        }
        // With no row to show there is nothing to view.
        if (myimages == null) {
            finish();
            return;
        }
        // Must come after the record is loaded, because init parses the record's image URI.
        init();



    }


    class CropClickListener implements  View.OnClickListener {

        @Override
        public void onClick(View v) {

            // images inside a folder are not cropped
            if(flag.equals("image_adapter_folder"))
            {

            }
            else {

                // Only an installed app that answers this action can handle it; if none does,
                // startActivityForResult throws and the catch below shows a toast.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.parse(myimages.getIMAGE()), "image/*");

                intent.putExtra("crop", "true");
                // Aspect 1 to 1 asks for a square crop box, and outputX and outputY ask for the
                // result scaled to 640 by 640 pixels.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);

                intent.putExtra("outputX", 640);
                intent.putExtra("outputY", 640);


                intent.putExtra("scale", true);
                // With return-data false the crop comes back as a URI, which onActivityResult
                // reads through data.getData() rather than from a bitmap extra.
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);


                try {
                    // Request code 0 is the only request this activity starts, so onActivityResult
                    // does not check requestCode.
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Camscan_ViewImageActivity.this, "No app can crop this image", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop returns a code other than RESULT_OK, and the record is then left
        // unchanged.
        if(resultCode == RESULT_OK) {
            if(data!=null)
            {
                Uri resultUri = data.getData();
                obj = new Camscan_MyDB(this);
                if(flag.equals("image_adapter_folder"))
                {
                    // The saved date, time and id are passed back from the loaded record, so only
                    // the image URI of the row changes.
                    obj.Update_folder(resultUri.toString(),myimages.getSAVEINGDATE(),myimages.getSAVETIME(),myimages.getID(),Camscan_ViewImageActivity.this);
                    List<Camscan_MYIMAGES> list=obj.select_images_of_folder(myimages.getFOLDER_NAME());
                    // Replaces the adapter's static list with the reloaded folder rows, and the
                    // main activity's static adapter then redraws from it.
                    Camscan_ImagesAdapter.myimagesList=list;


                    Camscan_MainActivity.imagesAdapter. notifyDataSetChanged();

                    // Reloads the view from the cropped URI, because myimages still holds the old
                    // URI.
                    Picasso.with(this)
                            .load(resultUri)
                            .placeholder(R.drawable.camera)
                            .error(R.drawable.campic_folder)
                            .into(image_view);
                }
                else if(flag.equals("image_adapter")) {
                    // Same update as the folder branch, but on the top-level table, followed by a
                    // reload of every top-level image.
                    obj.Update(resultUri.toString(),myimages.getSAVEINGDATE(),myimages.getSAVETIME(),myimages.getID(),Camscan_ViewImageActivity.this);
                    List<Camscan_MYIMAGES> list=obj.select_images();
                    Camscan_ImagesAdapter.myimagesList=list;
                    Camscan_MainActivity.imagesAdapter. notifyDataSetChanged();

                    Picasso.with(this)
                            .load(resultUri)
                            .placeholder(R.drawable.camera)
                            .error(R.drawable.campic_folder)
                            .into(image_view);
                }

            }


        }
    }


}
