/*
 * Lists folder directories by name in a RecyclerView and gives each row two actions. A tap on a
 * row opens a full-screen popup with a two-column grid of that folder's images, read through the
 * activity's database helper, plus share, delete and import buttons; share and delete act on the
 * static image field, which this adapter only reads. The row's more button opens a small drop-down
 * menu whose delete entry removes the directory and its database rows, then re-lists the parent
 * directory. The pw field holds whichever popup was opened last, and the dismiss listeners close
 * that popup.
 */
package com.Fennera.Document.Scannner.Images.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Fennera.Document.Scannner.Images.Activities.Camscan_MainActivity;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import java.io.File;

public class Camscan_FilesAdapter extends RecyclerView.Adapter<Camscan_FilesAdapter.FilesAdapterViewHolder> {

    /**
     * Static, and assigned in the constructor, so the array from the most recently built adapter
     * is what every instance reads.
     */
    public static File[] folders;
    Camscan_ImagesAdapter_for_folder imagesAdapter;
    Camscan_MainActivity activity;
    public static RelativeLayout share_delete_layout;
    /**
     * The image that share and delete act on. Delete does nothing while it is null.
     */
    public static Camscan_MYIMAGES image;
    public TextView more;
    int id =0;
    /**
     * Holds the latest popup, either a folder view or a folder menu. Each new popup replaces it,
     * so listeners from an older popup dismiss the newer one.
     */
    public PopupWindow pw = null;
    String path;

    public Camscan_FilesAdapter(Camscan_MainActivity activity, File[] folders) {
        this.activity = activity;
        this.folders = folders;
    }


    @Override
    public FilesAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.camscan_imges_item,parent,false);
        return new FilesAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilesAdapterViewHolder holder, final int position) {

        // The listeners capture position and index folders[position] when clicked, so they read
        // whatever array the static field holds at that time.
        holder.imageName.setText(folders[position].getName());

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.camscan_main_folder_layout, null);

                // create the popup window
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.MATCH_PARENT;
                boolean focusable = true; // lets taps outside the popup also dismiss it
                pw = new PopupWindow(popupView, width, height, focusable);
                pw.setOutsideTouchable(true);
                // The popup is MATCH_PARENT in both directions, so this white background covers
                // the whole screen behind the image grid.
                pw.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.white)));
                RecyclerView recyclerView = popupView.findViewById(R.id.recyclerview);
                // Reassigned each time a folder popup opens, so the static field always refers to
                // the share and delete bar of the newest popup.
                share_delete_layout = popupView.findViewById(R.id.share_delete_layout);
                ImageView share = popupView.findViewById(R.id.share);
                TextView more = popupView.findViewById(R.id.more);
                ImageView delete = popupView.findViewById(R.id.delete);
                delete.setOnClickListener(new DeleteClickListener());
                share.setOnClickListener(new ShareClickListener());

                more.setOnClickListener(new ImportDialogClickListener() );

                // The grid's rows come from the database, matched by the directory's file name,
                // not by scanning the files inside the directory.
                imagesAdapter= new Camscan_ImagesAdapter_for_folder(activity, activity.obj.select_images_of_folder(folders[position].getName()));

                recyclerView.setLayoutManager(new GridLayoutManager(activity,2));

                recyclerView.setAdapter(imagesAdapter);

                // Shown centred in the window; with MATCH_PARENT sizes it fills the screen over
                // the folder list.
                pw.showAtLocation(v, Gravity.CENTER, 0, 0);

                // Runs on every dismissal, whether from an outside tap or from the import option
                // calling pw.dismiss().
                pw.setOnDismissListener(new DismissListener());



            }

            class DismissListener implements  PopupWindow.OnDismissListener {

                @Override
                public void onDismiss() {
                    // Resets the main activity's FolderType to an empty string whenever the folder
                    // popup closes.
                    Camscan_MainActivity.getInstance().FolderType="";
                }
            }


            class ImportDialogClickListener implements View.OnClickListener{
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.camscan_drop_down_folder);
                    LinearLayout importFromgallery=dialog.findViewById(R.id.importFromgallery);

                    // Choosing import from gallery starts the activity's scan flow, records this
                    // row's folder name in FolderType, and closes both the dialog and the folder
                    // popup.
                    importFromgallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            activity.startScan(5);
                            activity.FolderType = folders[position].getName();
                            dialog.dismiss();
                            pw.dismiss();

                        }
                    });
                    dialog.show();
                }
            }


            class ShareClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Hides the share and delete bar before handing the image URI to another app.
                    share_delete_layout.setVisibility(View.GONE);
                    // image.getIMAGE() holds the image's content URI, which other apps can read.
                    Uri bmpUri = Uri.parse(image.getIMAGE());
                    final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    // The chooser lets the user pick the target app on each share, even if a
                    // default is set.
                    activity.startActivity(Intent.createChooser(shareIntent,"Share"));
                }
            }

            class DeleteClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    if (image != null) {
                        share_delete_layout.setVisibility(View.GONE);
                        // Removes the row from the folder table by id, then re-reads the folder's
                        // rows so the grid redraws without the deleted image.
                        activity.obj.delete_by_id_folder(image.getID());
                        imagesAdapter.myimagesList = activity.obj.select_images_of_folder(folders[position].getName());
                        imagesAdapter.notifyDataSetChanged();

                    }
                }

            }

        }); // end of onClickListener

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is anchored to the tapped more button and is given this row's folder
                // name for the delete action.
                showFolderMenu(activity,v,folders[position].getName());

            }
        });

    }

    @Override
    public void onViewDetachedFromWindow(FilesAdapterViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.setTag(false);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when folders is null; for example, File.listFiles returns null when the parent
        // path is not a directory or cannot be read.
        return (folders != null) ? folders.length : 0;
    }


    public class FilesAdapterViewHolder extends RecyclerView.ViewHolder{

        TextView imageName;
        TextView more;
        RelativeLayout parent_layout;

        FilesAdapterViewHolder(View itemView){
            super(itemView);
            imageName= itemView.findViewById(R.id.file_name);
            more=itemView.findViewById(R.id.more);
            parent_layout=itemView.findViewById(R.id.parentLayout);
        }

    }



    /**
     * Builds a non-focusable drop-down with three rows: rows a and b only close the menu, and row
     * c deletes the folder.
     */
    public void showFolderMenu(final Context context, View anchor, final String folderName) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.camscan_folder_deletion_layout, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Not focusable, yet touchable and closed by outside taps, so the rest of the screen keeps
        // input focus while the menu is open.
        pw = new PopupWindow(popupView,  width,height, false);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(context.getResources().getDrawable(R.color.gray));
        pw.setOutsideTouchable(true);

        final RelativeLayout layoutclose = popupView.findViewById(R.id.b_layout);
        final RelativeLayout layoutdelete = popupView.findViewById(R.id.c_layout);
        RelativeLayout layoutcancel = popupView.findViewById(R.id.a_layout);

        layoutcancel.setOnClickListener(new FirstDismissListener());


        layoutclose.setOnClickListener(new SecondDismissListener());

        layoutdelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The directory path is the activity's parentpath plus the folder name; for
                // example, parentpath "P" and name "Docs" give "P/Docs".
                path = activity.parentpath+"/"+folderName;
                File folder = new File(path);
                if (folder.exists()) {
                    // File.delete removes a directory only when it is empty. The database rows are
                    // removed whatever it returns, and because the list is re-read from disk, a
                    // non-empty folder stays listed.
                    folder.delete();
                    File parentFolder = new File(activity.parentpath);
                    activity.obj.delete_All_image_folder_name(folderName);
                    // listFiles returns every entry of the parent directory, plain files included,
                    // and each entry becomes a row.
                    folders = parentFolder.listFiles();
                    notifyDataSetChanged();
                    pw.dismiss();
                }
                else {                             Toast.makeText(activity,"Folder cant delete",Toast.LENGTH_LONG).show();

                    pw.dismiss();
                }

                pw.dismiss();
            }
        });



        // Places the menu just below the anchor view.
        pw.showAsDropDown(anchor);
    }

    /**
     * Both this listener and the next one only close the current popup held in pw.
     */
    class FirstDismissListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pw.dismiss();

        }
    }
    class SecondDismissListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            pw.dismiss();
        }
    }
    /**
     * Decodes Base64 text with the DEFAULT flags into bytes and then into a bitmap. It returns
     * null both when the text is not valid Base64, because Base64.decode throws and the catch
     * returns null, and when the bytes are not an image, because decodeByteArray returns null.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
