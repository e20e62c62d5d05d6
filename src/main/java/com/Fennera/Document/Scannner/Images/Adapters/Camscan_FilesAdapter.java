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

/**
 * Lists folders as File entries. Tapping a row opens a full-screen popup of that folder's images,
 * and "more" offers folder deletion.
 */
public class Camscan_FilesAdapter extends RecyclerView.Adapter<Camscan_FilesAdapter.FilesAdapterViewHolder> {

    /**
     * Static, so all instances share one array, and each constructor call overwrites it.
     */
    public static File[] myimagesList;
    Camscan_ImagesAdapter_for_folder imagesAdapter;
    Camscan_MainActivity addContact;
    public static RelativeLayout share_delete_layout;
    public static Camscan_MYIMAGES image;
    public TextView more;
    int id =0;
    public PopupWindow pw = null;
    String path;

    public Camscan_FilesAdapter(Camscan_MainActivity addContact, File[] myimagesList) {
        this.addContact = addContact;
        this.myimagesList = myimagesList;
    }


    @Override
    public FilesAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.camscan_imges_item,parent,false);
        return new FilesAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilesAdapterViewHolder holder, final int position) {

        // The folder name shown here is also the key used to look up its images in the database.
        holder.imageName.setText(myimagesList[position].getName());

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) addContact.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.camscan_main_folder_layout, null);

                // create the popup window
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.MATCH_PARENT;
                boolean focusable = true; // lets taps outside the popup also dismiss it
                pw = new PopupWindow(popupView, width, height, focusable);
                pw.setOutsideTouchable(true);
                // A background drawable is set so touches outside the popup can dismiss it.
                pw.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(addContact, android.R.color.white)));
                RecyclerView recyclerView = popupView.findViewById(R.id.recyclerview);
                // Held in a static field so the share and delete listeners below can hide it.
                share_delete_layout = popupView.findViewById(R.id.share_delete_layout);
                ImageView share = popupView.findViewById(R.id.share);
                TextView more = popupView.findViewById(R.id.more);
                ImageView delete = popupView.findViewById(R.id.delete);
                delete.setOnClickListener(new DeleteClickListener());
                share.setOnClickListener(new ShareClickListener());

                more.setOnClickListener(new ImportDialogClickListener() );

                // Loads only the rows stored under this folder's name, shown two per row.
                imagesAdapter= new Camscan_ImagesAdapter_for_folder(addContact, addContact.obj.select_images_of_folder(myimagesList[position].getName()));

                recyclerView.setLayoutManager(new GridLayoutManager(addContact,2));

                recyclerView.setAdapter(imagesAdapter);

                pw.showAtLocation(v, Gravity.CENTER, 0, 0);

                // Any dismissal, including the one in the import listener, runs DismissListener.
                pw.setOnDismissListener(new DismissListener());



            }

            class DismissListener implements  PopupWindow.OnDismissListener {

                @Override
                public void onDismiss() {
                    // Clears the target folder name on the main activity.
                    Camscan_MainActivity.getInstance().FolderType="";
                }
            }


            class ImportDialogClickListener implements View.OnClickListener{
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(addContact);
                    dialog.setContentView(R.layout.camscan_drop_down_folder);
                    LinearLayout importFromgallery=dialog.findViewById(R.id.importFromgallery);

                    importFromgallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            addContact.startScan(5);
                            // Records which folder the imported images belong to.
                            addContact.FolderType = myimagesList[position].getName();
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
                    share_delete_layout.setVisibility(View.GONE);
                    // image.getIMAGE() holds the image's content URI, which other apps can read.
                    Uri bmpUri = Uri.parse(image.getIMAGE());
                    final Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent1.setType("image/png");
                    emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    addContact.startActivity(Intent.createChooser(emailIntent1,"Share"));
                }
            }

            class DeleteClickListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    // Does nothing until an image has been placed in the static field.
                    if (image != null) {
                        share_delete_layout.setVisibility(View.GONE);
                        addContact.obj.delete_by_id_folder(image.getID());
                        // Reloads the folder's rows after the delete so the grid drops the removed
                        // item.
                        imagesAdapter.myimagesList = addContact.obj.select_images_of_folder(myimagesList[position].getName());
                        imagesAdapter.notifyDataSetChanged();

                    }
                }

            }

        }); // end of onClickListener

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopuprotation(addContact,v,myimagesList[position].getName());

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
        // A null array, as listFiles can return, counts as an empty list.
        return (myimagesList != null) ? myimagesList.length : 0;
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
     * Small drop-down anchored under the tapped view. a_layout and b_layout only close it, while
     * c_layout deletes the folder.
     */
    public void showpopuprotation(final Context applicationcontext, View relativeLayout, final String folderName) {
        LayoutInflater inflater = (LayoutInflater) applicationcontext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.camscan_folder_deletion_layout, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Not focusable, so the rest of the screen keeps receiving input while it is shown.
        pw = new PopupWindow(popupView,  width,height, false);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(applicationcontext.getResources().getDrawable(R.color.gray));
        pw.setOutsideTouchable(true);

        final RelativeLayout layouttrademark = popupView.findViewById(R.id.b_layout);
        final RelativeLayout layouttrademarks = popupView.findViewById(R.id.c_layout);
        RelativeLayout layoutcancel = popupView.findViewById(R.id.a_layout);

        layoutcancel.setOnClickListener(new FirstDismissListener());


        layouttrademark.setOnClickListener(new SecondDismissListener());

        layouttrademarks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Builds the folder path from parentpath and the name. Database rows for the name
                // are removed only if that path exists.
                path = addContact.parentpath+"/"+folderName;
                File delete = new File(path);
                if (delete.exists()) {
                    // File.delete removes a directory only when it is empty. The rows and listing
                    // below are refreshed whatever it returns.
                    delete.delete();
                    File f1 = new File(addContact.parentpath);
                    addContact.obj.delete_All_image_folder_name(folderName);
                    // Re-lists parentpath so the adapter shows only the folders still on disk.
                    myimagesList = f1.listFiles();
                    notifyDataSetChanged();
                    pw.dismiss();
                }
                else {                             Toast.makeText(addContact,"Folder cant delete",Toast.LENGTH_LONG).show();

                    pw.dismiss();
                }

                pw.dismiss();
            }
        });



        pw.showAsDropDown(relativeLayout);
    }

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
     * Returns null when the string is not valid Base64. decodeByteArray also gives null for bytes
     * that are not an image.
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
