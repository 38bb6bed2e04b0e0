/*
 * Binds a list of LinkInfo entries to RecyclerView cells, each showing one icon loaded by Picasso
 * and passing taps to an optional listener. onCreateViewHolder inflates a cell and finds its
 * ImageView once. onBindViewHolder then loads the icon at a size scaled to the screen width that
 * the constructor reads.
 */
package com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hssoft.FightitMan.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class AdGridAdapter extends RecyclerView.Adapter<AdGridAdapter.AdViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<LinkInfo> items;
    /**
     * Width in pixels, read once at construction; it sets both the icon size and the cache policy.
     */
    private int screenWidth;

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onCreateViewHolder after construction, so a holder is only ready to bind when it
         * was created there.
         */
        private ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

    }

    public AdGridAdapter(Context context, List<LinkInfo> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = data;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item, parent, false);
        AdViewHolder holder = new AdViewHolder(itemView);
        holder.imageView = itemView.findViewById(R.id.icon_ImageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AdViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the position when the click happens rather than capturing the bound
                    // position, so a cell that has since moved reports where it is now.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            }
        });
        LinkInfo info = items.get(position);
        // Scales 128 px to the screen width against a 1280 px reference: a 720 px screen gives 72,
        // while 1440 px gives 144, which is capped to 128.
        int size = 128 * screenWidth / 1280;
        if (size > 128) {
            size = 128;
        }
        RequestCreator creator = Picasso.get().load(info.getIcon()).config(Bitmap.Config.RGB_565).resize(size, size);
        // Screens narrower than 1280 px neither read from nor write to Picasso's memory cache.
        if (screenWidth < 1280) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.imageView);
        } else {
            creator.into(holder.imageView);
        }
    }

}
