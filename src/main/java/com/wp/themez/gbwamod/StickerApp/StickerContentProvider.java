/*
 * Answers content requests by matching the URI path against four patterns: the full pack list, one
 * pack's metadata, one pack's sticker list, and one raw image file. Every answer comes from a
 * single parsed copy of contents.json, which is loaded on first use and cached under a lock, so
 * onCreate does no I/O. Looking up an unknown identifier throws. openAssetFile turns that into
 * FileNotFoundException and also refuses any file the pack doesn't list. All write operations are
 * refused.
 */
package com.wp.themez.gbwamod.StickerApp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Serves the packs described in assets/contents.json to WhatsApp: pack metadata, each pack's
 * stickers, and the image files under assets/&lt;identifier&gt;/.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * The UriMatcher patterns and the MIME strings in getType are built from this value.
     * StickerActivity sends it in its enable-pack intent.
     */
    public static final String AUTHORITY = "com.wp.themez.gbwamod.stickercontentprovider";
    private static final int METADATA = 1, METADATA_PACK = 2, STICKERS = 3, STICKER_FILE = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // '*' matches exactly one path segment, so metadata/<identifier> matches but metadata/a/b
        // does not.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // openAssetFile reads the identifier and the file name from path segments 1 and 2 of this
        // pattern.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    /**
     * Null until the first query or file request; after that it is set only by contents().
     */
    private JSONObject contents;

    /**
     * Reads the whole asset into memory in 4 KB chunks, decodes it as UTF-8 and parses it. Read
     * and parse failures both become IllegalStateException, so callers see one unchecked type. It
     * is static so that StickerActivity can use it without a provider instance.
     */
    static JSONObject readContents(Context context) {
        try (InputStream in = context.getAssets().open("contents.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop ends at end of stream, when read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable contents.json", e);
        }
    }

    @Override
    public boolean onCreate() {
        // Returns true without loading anything. A bad contents.json therefore fails the first
        // query, not provider startup.
        return true;
    }

    /**
     * Synchronized because provider calls can arrive on several binder threads. The lock makes the
     * null check and the load happen once.
     */
    private synchronized JSONObject contents() {
        if (contents == null) {
            contents = readContents(getContext());
        }
        return contents;
    }

    /**
     * Searches sticker_packs in order, so the first match wins if identifiers repeat. Throws
     * IllegalArgumentException when nothing matches, including when sticker_packs is missing.
     */
    private JSONObject pack(String identifier) {
        JSONArray packs = contents().optJSONArray("sticker_packs");
        for (int i = 0; packs != null && i < packs.length(); i++) {
            JSONObject pack = packs.optJSONObject(i);
            if (identifier.equals(pack.optString("identifier"))) {
                return pack;
            }
        }
        throw new IllegalArgumentException("Unknown sticker pack: " + identifier);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                JSONArray packs = contents().optJSONArray("sticker_packs");
                // Rows come out in the order the packs appear in contents.json.
                MatrixCursor all = metadataCursor();
                for (int i = 0; packs != null && i < packs.length(); i++) {
                    addMetadata(all, packs.optJSONObject(i));
                }
                return all;
            case METADATA_PACK:
                MatrixCursor one = metadataCursor();
                // The last segment is the identifier that matched '*'. An unknown identifier
                // throws from pack().
                addMetadata(one, pack(uri.getLastPathSegment()));
                return one;
            case STICKERS:
                JSONArray stickers = pack(uri.getLastPathSegment()).optJSONArray("stickers");
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                for (int i = 0; stickers != null && i < stickers.length(); i++) {
                    JSONObject sticker = stickers.optJSONObject(i);
                    JSONArray emojis = sticker.optJSONArray("emojis");
                    StringBuilder joined = new StringBuilder();
                    // Joins the emojis with commas: a two-entry array x, y gives "x,y". A sticker
                    // with no emojis array gets an empty string.
                    for (int e = 0; emojis != null && e < emojis.length(); e++) {
                        joined.append(e > 0 ? "," : "").append(emojis.optString(e));
                    }
                    cursor.addRow(new Object[]{sticker.optString("image_file"), joined.toString()});
                }
                return cursor;
            default:
                // Unmatched URIs throw here, including stickers_asset paths, because files are
                // served only through openAssetFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * The column order must stay aligned with the value order in addMetadata, because
     * MatrixCursor.addRow fills columns by position.
     */
    private MatrixCursor metadataCursor() {
        return new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
                "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"});
    }

    /**
     * The store and iOS links are read from the top level of contents.json, so every pack gets the
     * same values. The JSON key avoid_cache feeds the whatsapp_will_not_cache_stickers column, and
     * both flags are stored as 1 or 0.
     */
    private void addMetadata(MatrixCursor cursor, JSONObject pack) {
        cursor.addRow(new Object[]{pack.optString("identifier"), pack.optString("name"),
                pack.optString("publisher"), pack.optString("tray_image_file"),
                contents().optString("android_play_store_link"), contents().optString("ios_app_download_link"),
                pack.optString("publisher_email"), pack.optString("publisher_website"),
                pack.optString("privacy_policy_website"), pack.optString("license_agreement_website"),
                pack.optString("image_data_version"), pack.optBoolean("avoid_cache") ? 1 : 0,
                pack.optBoolean("animated_sticker_pack") ? 1 : 0});
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKER_FILE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // For stickers_asset/p1/a.webp the segments are [stickers_asset, p1, a.webp].
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1), file = segments.get(2);
        JSONObject pack;
        try {
            pack = pack(identifier);
        } catch (IllegalArgumentException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        // Only the pack's tray file or one of its sticker files may be opened. A URI naming any
        // other asset, such as contents.json, is refused unless the pack lists it.
        boolean listed = file.equals(pack.optString("tray_image_file"));
        JSONArray stickers = pack.optJSONArray("stickers");
        // The loop stops as soon as a match sets listed.
        for (int i = 0; !listed && stickers != null && i < stickers.length(); i++) {
            listed = file.equals(stickers.optJSONObject(i).optString("image_file"));
        }
        if (!listed) {
            throw new FileNotFoundException("Unknown sticker file: " + file);
        }
        try {
            // openFd works only for assets stored uncompressed in the APK. A compressed asset
            // throws IOException, which is reported as FileNotFoundException.
            return getContext().getAssets().openFd(identifier + "/" + file);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_FILE:
                // Picks the MIME type from the extension alone, and the check is case-sensitive.
                // Names ending ".png" are PNG, and every other name is reported as WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert, delete and update all throw, so no caller can change the served data.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
