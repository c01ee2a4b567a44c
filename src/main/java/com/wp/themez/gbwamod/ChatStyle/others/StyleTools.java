/*
 * Stateless static helpers. apply maps text char by char into fixed-width slices of a style
 * string. The other three hand text to the clipboard, to WhatsApp through a chooser, or to any app
 * that accepts plain text.
 */
package com.wp.themez.gbwamod.ChatStyle.others;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Letter mapping and the copy / WhatsApp / share actions shared by the art, decoration, paragraph
 * and bubble screens.
 */
public class StyleTools {

    /**
     * Replaces every char of text found in normal by its slice of style (each slice
     * style.length() / normal.length() units wide); an empty style leaves the text as it is.
     */
    public static String apply(String text, String normal, String style) {
        if (style.isEmpty()) return text;
        // Example: normal "ab" and style "xXyY" give width 2, so "ba!" becomes "yYxX!". indexOf
        // returns the first match, so a char listed twice in normal always uses its first slice.
        int width = style.length() / normal.length();
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            int id = normal.indexOf(c);
            if (id < 0) out.append(c);
            else out.append(style, id * width, id * width + width);
        }
        return out.toString();
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied text", text));
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    public static void shareWhatsApp(Context context, String text) {
        try {
            // This lookup only checks that the package is installed; a NameNotFoundException leads
            // to the not-installed toast.
            context.getPackageManager().getPackageInfo("com.whatsapp", 0);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
                    .putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    public static void share(Context context, String text) {
        // Unlike shareWhatsApp, no package is set, so any app that accepts text/plain can receive
        // the text.
        context.startActivity(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain"));
    }
}
