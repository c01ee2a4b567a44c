/*
 * Binds wallpaper items into grid cards and loads each picture through a NetworkImageView backed
 * by a static Volley queue, an ImageLoader and an in-memory bitmap cache. A tap records the URL in
 * PinterestWallpaper.POS_IMAGE, fetches the full picture with an ImageRequest and hands it to
 * WallpaperManager. A toast reports success or failure.
 */
package com.wp.themez.gbwamod.Pinterest.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.wp.themez.gbwamod.Pinterest.PinterestWallpaper;
import com.wp.themez.gbwamod.Pinterest.model.wallpaper;
import com.wp.themez.gbwamod.R;

import java.io.IOException;
import java.util.List;

/**
 * Grid cards of pins: the picture and the title. A tap downloads the picture and sets it as the
 * phone's wallpaper.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    // PinterestWallpaper builds a new adapter for every board, so all of them share one queue and
    // picture cache per application.
    private static Context queueContext;
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    private final Context context;
    private final List<wallpaper> wallpapers;

    public WallpaperAdapter(Context context, List<wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        Context app = context.getApplicationContext();
        // Compares application contexts by identity. Within one process that context is the same
        // object, so the queue is built once; a new process starts with queueContext null and
        // builds it again.
        if (app != queueContext) {
            queueContext = app;
            requestQueue = Volley.newRequestQueue(app);
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        wallpaper w = wallpapers.get(position);
        holder.title.setText(w.getTitle());
        // NetworkImageView cancels its earlier request when it is rebound to a new URL, so a
        // recycled card does not show a previous row's picture.
        holder.image.setImageUrl(w.getUrl(), imageLoader);
        holder.itemView.setOnClickListener(v -> setWallpaper(w.getUrl()));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    private void setWallpaper(String url) {
        // Written before the download starts, so it holds the last tapped URL even if the request
        // fails.
        PinterestWallpaper.POS_IMAGE = url;
        // A maximum width and height of 0 decode the picture at full size, and ARGB_8888 keeps
        // full colour for the wallpaper.
        requestQueue.add(new ImageRequest(url, bitmap -> {
            try {
                // A write failure here and a download error both end in the same failure toast.
                WallpaperManager.getInstance(context).setBitmap(bitmap);
                Toast.makeText(context, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(context, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                error -> Toast.makeText(context, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final NetworkImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wallImage);
            title = view.findViewById(R.id.wallTitle);
        }
    }

    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapCache() {
            // The limit is one eighth of the VM's maximum memory in bytes, to match sizeOf's byte
            // count. With a 256 MB maximum, about 32 MB of bitmaps stay cached before the least
            // recently used ones are dropped.
            super((int) (Runtime.getRuntime().maxMemory() / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
