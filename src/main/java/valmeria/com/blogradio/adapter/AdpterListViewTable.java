/*
 * Adapts a list of ModelBlogRadio items to a RecyclerView of album_card_table cells, each showing
 * one thumbnail. Glide loads each thumbnail from WallpaperUrls.baseUrl joined with the item's
 * relative path. Tapping a thumbnail opens FullscreenActivity with the item's fields and the
 * list's size as extras. Only the inflated layout differs from AdpterListView.
 */
package valmeria.com.blogradio.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import colection.wallpaper.hd.FullscreenActivity;
import colection.wallpaper.hd.WallpaperUrls;
import colection.wallpaper.hd.R;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;

import valmeria.com.blogradio.model.ModelBlogRadio;

public class AdpterListViewTable extends RecyclerView.Adapter<AdpterListViewTable.MyViewHolder> implements Serializable {
    private ArrayList<ModelBlogRadio> listData;
    private Context mContext;
    private String urlHosting =  WallpaperUrls.baseUrl;
    /**
     * Only thumbnail is looked up from album_card_table. title, count and overflow stay null, and
     * nothing here uses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);

        }
    }


    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes show up
     * after the usual notify call.
     */
    public AdpterListViewTable(Context mContext, ArrayList<ModelBlogRadio> listData) {
        this.mContext = mContext;
        this.listData = listData;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card_table, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ModelBlogRadio item = listData.get(position);

        // Relative thumbnail path joined to WallpaperUrls.baseUrl; a null value from getThumnailImage
        // throws while binding.
        String image = urlHosting + item.getThumnailImage().toString();
        // loading album cover using Glide library
        Glide.with(mContext).load(image).placeholder(R.drawable.loadingthumbnail).into(holder.thumbnail);

        // The size is captured at bind time, so a tap sends the count from that moment. A list of
        // 7 items gives "7" even if items are added before the tap.
        final String countItemListView = Integer.toString(listData.size());
        // open view when user click on thumbnail
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FullscreenActivity.class);

                // These extra keys are the contract with FullscreenActivity and match
                // AdpterListView, so both adapters open the same screen in the same way.
                intent.putExtra("tabView",item.getTabView());
                intent.putExtra("bgType",item.getBgType());
                intent.putExtra("id",item.getId());
                intent.putExtra("imgethumb",item.getThumnailImage());
                intent.putExtra("imgeview",item.getViewImage());
                intent.putExtra("typeaudio",item.getTypeAudio());
                intent.putExtra("like",item.getImageLike());
                intent.putExtra("countItemListView",countItemListView);
                // Launched from the adapter's stored context, not from the clicked view's context.
                mContext.startActivity(intent);
            }
        });
    }



    @Override
    public int getItemCount() {
        // Read live from the shared list, so the count follows changes the caller makes to that
        // list.
        return listData.size();
    }
}
