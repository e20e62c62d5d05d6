/*
 * Binds a list of saved images inside a folder to RecyclerView rows, showing each picture, name
 * and saving date in a list or grid layout picked by viewFlag. A tap opens the image viewer
 * through static fields on Camscan_ViewImageActivity, while a long press hands the item to
 * Camscan_FilesAdapter's static image field and shows its share/delete bar. No selection list is
 * kept here.
 */
package com.Fennera.Document.Scannner.Images.Adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Fennera.Document.Scannner.Images.Activities.Camscan_MainActivity;
import com.Fennera.Document.Scannner.Images.Activities.Camscan_ViewImageActivity;
import com.Fennera.Document.Scannner.Images.Models.Camscan_MYIMAGES;
import com.squareup.picasso.Picasso;
import com.trendingwallpaperapp.camscannerr.docscanner.document.scanner.R;

import java.util.List;

public class Camscan_ImagesAdapter_for_folder extends RecyclerView.Adapter<Camscan_ImagesAdapter_for_folder.ImagesAdapterViewHolder> {

    /**
     * Public and static, replaced by each constructor, so every instance shares one list.
     */
    public static List<Camscan_MYIMAGES> myimagesList;
    public int selectFlag = 0;
    /**
     * Read only in onCreateViewHolder, so changing it affects only rows inflated afterwards; 0
     * gives the list layout, other values the grid.
     */
    public int viewFlag = 0;
    Camscan_MainActivity activity;

    public Camscan_ImagesAdapter_for_folder(Camscan_MainActivity activity, List<Camscan_MYIMAGES> images) {
        this.activity = activity;
        myimagesList = images;
    }

    @Override
    public Camscan_ImagesAdapter_for_folder.ImagesAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewFlag == 0) {
            return new Camscan_ImagesAdapter_for_folder.ImagesAdapterViewHolder(inflater.inflate(R.layout.camscan_images_item, parent, false));
        } else {
            return new Camscan_ImagesAdapter_for_folder.ImagesAdapterViewHolder(inflater.inflate(R.layout.camscan_image_item_for_grid, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final Camscan_ImagesAdapter_for_folder.ImagesAdapterViewHolder holder, final int position) {
        // Skipped when the layout lacks profile_picture; a failed load shows campic_folder instead
        // of the image.
        if (holder.imageView != null) {
            Picasso.with(activity).load(Uri.parse(myimagesList.get(position).getIMAGE())).placeholder(R.drawable.camera).error(R.drawable.campic_folder).into(holder.imageView);
        }
        holder.imageName.setText(myimagesList.get(position).getIMAGENAME());
        holder.dateTime.setText(myimagesList.get(position).getSAVEINGDATE());
        // Only the checkbox's visibility is set here; its checked state is left as it was, and
        // other selectFlag values leave visibility unchanged.
        if (selectFlag == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (selectFlag == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }


        // Stores the long-pressed item in Camscan_FilesAdapter's static field and shows that
        // adapter's share/delete bar; returning true keeps a click from following.
        holder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Camscan_FilesAdapter.image = myimagesList.get(position);
                Camscan_FilesAdapter.share_delete_layout.setVisibility(View.VISIBLE);
                return true;
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless selectFlag is 0; the viewer gets the id and the
                // "image_adapter_folder" tag through static fields set before launch.
                if (selectFlag == 0) {

                    Intent intent = new Intent(activity, Camscan_ViewImageActivity.class);
                    Camscan_ViewImageActivity.flag = "image_adapter_folder";
                    Camscan_ViewImageActivity.id = myimagesList.get(position).getID();
                    view.getContext().startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onViewDetachedFromWindow(Camscan_ImagesAdapter_for_folder.ImagesAdapterViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Marks the row's tag false whenever it leaves the window.
        holder.itemView.setTag(false);

    }

    @Override
    public int getItemCount() {
        if (myimagesList != null)
            return myimagesList.size();
        return 0;
    }

    public class ImagesAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        LinearLayout parentLayout;

        TextView imageName, dateTime, Count;
        CheckBox checkBox;

        ImagesAdapterViewHolder(View view) {
            super(view);

            imageName = (TextView) view.findViewById(R.id.image_name);
            dateTime = (TextView) view.findViewById(R.id.dateTime);
            imageView = (ImageView) view.findViewById(R.id.profile_picture);
            Count = (TextView) view.findViewById(R.id.count);
            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

    /**
     * Returns the decoded Bitmap, or null when Base64 decoding throws or the bytes are not an
     * image.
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
