/*
 * Holds one list entry: raw resource text and its displayed content.
 */
package com.wp.themez.gbwamod.ChatStyle.others;

public class Styler {
    public String style_content;
    public String style_string;
    public boolean onADV = false;
}
