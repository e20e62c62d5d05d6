/*
 * Binds a list of saved images to RecyclerView rows, each showing its picture, name and saving
 * date in a list or grid layout picked by viewFlag. Selection lives in the host activity's
 * selected_List: taps in select mode and long presses add or remove items there, and update the
 * activity's myDoc count label or share_delete_layout to match. selectFlag decides whether a tap
 * toggles selection or opens the image viewer.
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

public class Camscan_ImagesAdapter extends RecyclerView.Adapter<Camscan_ImagesAdapter.ImagesAdapterViewHolder> {

    /**
     * Public and static, assigned by each constructor, so every instance of this adapter reads the
     * same list.
     */
    public static List<Camscan_MYIMAGES> myimagesList;
    /**
     * 0 hides checkboxes and makes a tap open the viewer; 1 shows them and makes a tap toggle
     * selection; any other value makes taps do nothing.
     */
    public int selectFlag = 0;
    /**
     * Read only when a holder is created, so a change affects newly inflated rows only; 0 picks
     * the list layout, anything else the grid layout.
     */
    public int viewFlag = 0;
    Camscan_MainActivity activity;

    public Camscan_ImagesAdapter(Camscan_MainActivity activity, List<Camscan_MYIMAGES> images) {
        this.activity = activity;
        myimagesList = images;
    }

    @Override
    public Camscan_ImagesAdapter.ImagesAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewFlag == 0) {
            return new ImagesAdapterViewHolder(inflater.inflate(R.layout.camscan_images_item, parent, false));
        } else {
            return new ImagesAdapterViewHolder(inflater.inflate(R.layout.camscan_image_item_for_grid, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final Camscan_ImagesAdapter.ImagesAdapterViewHolder holder, final int position) {
        // Skipped when the layout has no profile_picture view; Picasso shows the camera drawable
        // while loading and campic_blank if the load fails.
        if (holder.imageView != null) {
            Picasso.with(activity).load(Uri.parse(myimagesList.get(position).getIMAGE())).placeholder(R.drawable.camera).error(R.drawable.campic_blank).into(holder.imageView);
        }
        holder.imageName.setText(myimagesList.get(position).getIMAGENAME());
        holder.dateTime.setText(myimagesList.get(position).getSAVEINGDATE());
        // A recycled row shows whether this item, not the one it showed before, is selected.
        holder.checkBox.setChecked(activity.selected_List.contains(myimagesList.get(position)));
        // Both branches refresh the count label, so it is current after any rebind.
        if (selectFlag == 0) {
            holder.checkBox.setVisibility(View.GONE);
            activity.myDoc.setText("" + activity.selected_List.size());
        } else if (selectFlag == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            activity.myDoc.setText("" + activity.selected_List.size());
        }
        // position is captured at bind time, so the click acts on the item bound at that index.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkbox mirrors membership in selected_List; each toggle also adds or
                // removes the item and refreshes the count.
                if (selectFlag == 1) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        activity.selected_List.remove(myimagesList.get(myimagesList.indexOf(myimagesList.get(position))));
                        activity.myDoc.setText("" + activity.selected_List.size());
                    } else {
                        holder.checkBox.setChecked(true);
                        activity.selected_List.add(myimagesList.get(position));
                        activity.myDoc.setText("" + activity.selected_List.size());
                    }
                } else {
                    if (selectFlag == 0) {

                        // No extras go on the intent; the item's id and the "image_adapter" tag
                        // are put in static fields before launch.
                        Intent intent = new Intent(activity, Camscan_ViewImageActivity.class);

                        Camscan_ViewImageActivity.flag = "image_adapter";
                        Camscan_ViewImageActivity.id = myimagesList.get(position).getID();
                        view.getContext().startActivity(intent);
                    }
                }
            }
        });

        // Works in either select mode, toggling this item and only this row's checkbox; it shows
        // the share/delete bar on add, hides it once the selection is empty, and leaves the count
        // label alone. Returning true consumes the press, so no click follows.
        holder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setVisibility(View.GONE);
                    activity.selected_List.remove(myimagesList.get(myimagesList.indexOf(myimagesList.get(position))));
                    if (activity.selected_List.size() < 1) {
                        activity.share_delete_layout.setVisibility(View.GONE);
                    }
                } else {
                    holder.checkBox.setChecked(true);
                    activity.selected_List.add(myimagesList.get(position));
                    holder.checkBox.setVisibility(View.VISIBLE);
                    activity.share_delete_layout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });


    }

    @Override
    public void onViewDetachedFromWindow(Camscan_ImagesAdapter.ImagesAdapterViewHolder holder) {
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
        public CheckBox checkBox;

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
     * Decodes Base64 with default flags into a Bitmap; returns null if decoding throws, and
     * BitmapFactory returns null for bytes that are not an image.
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
