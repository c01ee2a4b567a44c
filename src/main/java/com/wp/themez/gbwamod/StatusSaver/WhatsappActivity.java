/*
 * On create, scans both possible status folders under external storage and keeps files whose
 * lowercase names end in a picture or video extension. It sorts them by modification time, newest
 * first, and shows them in a two-column grid, with an empty view when none are found. Each card
 * shows a sampled thumbnail for a picture or a fixed icon for a video. Its Save button copies the
 * file byte for byte into the public Pictures folder.
 */
package com.wp.themez.gbwamod.StatusSaver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the pictures and videos WhatsApp keeps in its status folders, newest first, and copies
 * one to Pictures/SAVE_FOLDER when its Save button is tapped.
 */
public class WhatsappActivity extends AppCompatActivity {

    /**
     * Both locations are read and merged, so a status found in either one appears; a missing
     * folder is skipped.
     */
    static final String[] STATUS_FOLDERS = {"WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};
    static final String SAVE_FOLDER = "StatusSaver";
    /**
     * Matched against the whole lowercase name, so "IMG.JPG" counts as a picture while "a.jpg.tmp"
     * does not. A bare ".jpg" also fails, because .+ needs at least one char before the dot.
     */
    static final String PICTURE = ".+\\.(jpe?g|png|webp)";
    static final String VIDEO = ".+\\.(mp4|3gp)";
    static final int THUMB_PX = 320;

    public ImageView back;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(t);
                finish();
            }
        });

        List<File> statuses = new ArrayList<>();
        for (String folder : STATUS_FOLDERS) {
            // listFiles returns null when the folder is missing or unreadable, hence the skip.
            File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.matches(PICTURE) || name.matches(VIDEO))) {
                    statuses.add(file);
                }
            }
        }
        // b comes before a, giving descending order. Long.compare avoids the overflow that
        // subtracting timestamps could give.
        Collections.sort(statuses, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        recyclerView = findViewById(R.id.recStatus);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new StatusAdapter(statuses));
        findViewById(R.id.emptyStatus).setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Copies the status once; a file of the same name already in the folder is left as it is. */
    void save(File status) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SAVE_FOLDER);
        File copy = new File(folder, status.getName());
        String message;
        if (copy.exists()) {
            message = getString(R.string.status_already_saved, status.getName());
        } else {
            // The result of mkdirs is not needed: if the folder cannot be created, opening the
            // output stream throws an IOException, which is handled below.
            folder.mkdirs();
            // try-with-resources closes both streams before the catch runs, so the partial copy is
            // closed when it is deleted.
            try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of file. Copying in 8 KB chunks, a 20,000-byte file takes
                // writes of 8192, 8192 and 3616 bytes.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                message = getString(R.string.status_saved, copy.getPath());
            } catch (IOException e) {
                // A half-written copy would later count as already saved.
                copy.delete();
                message = getString(R.string.status_save_failed, status.getName());
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    static Bitmap thumbnail(File picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this first pass fills only outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.decodeFile(picture.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size while both sides would still be at least THUMB_PX after the next
        // halving. A 4000x3000 picture stops at 8, giving 500x375. An unreadable file leaves both
        // sizes at -1, so the loop never runs.
        while (options.outWidth / (options.inSampleSize * 2) >= THUMB_PX
                && options.outHeight / (options.inSampleSize * 2) >= THUMB_PX) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picture.getPath(), options);
    }

    class StatusAdapter extends RecyclerView.Adapter<StatusHolder> {
        private final List<File> statuses;

        StatusAdapter(List<File> statuses) {
            this.statuses = statuses;
        }

        @NonNull
        @Override
        public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
            File status = statuses.get(position);
            // Same name test as the scan, so every listed file is shown either as a video icon or
            // as a decoded thumbnail.
            boolean video = status.getName().toLowerCase(Locale.ROOT).matches(VIDEO);
            holder.image.setContentDescription(status.getName());
            if (video) {
                holder.image.setImageResource(R.drawable.status_video);
            } else {
                // Decodes on every bind, so scrolling back to a row decodes its file again.
                holder.image.setImageBitmap(thumbnail(status));
            }
            holder.video.setVisibility(video ? View.VISIBLE : View.GONE);
            // status is captured per bind, so each Save button copies the file of the row it
            // currently shows, even after recycling.
            holder.save.setOnClickListener(v -> save(status));
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView video;
        final Button save;

        StatusHolder(View view) {
            super(view);
            image = view.findViewById(R.id.statusImage);
            video = view.findViewById(R.id.statusVideo);
            save = view.findViewById(R.id.save);
        }
    }
}
