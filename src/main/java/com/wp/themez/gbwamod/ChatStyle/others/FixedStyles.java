/*
 * Holds shared static values for the chat-style screens: three mutable strings, an intent action
 * name, and the ordered table of emoticon string-array resources that RelationFragment indexes by
 * category position.
 */
package com.wp.themez.gbwamod.ChatStyle.others;

import com.wp.themez.gbwamod.R;

public class FixedStyles {
    public static String link = null;
    public static String icon = null;
    public static String title = null;
    /**
     * Action string that ChatService.onStartCommand matches in order to restyle the focused text
     * field.
     */
    public static final String BALOON_FIGHT = "BALOON_FIGHT";

    // RELATION Styles
    public static final int[] relation_key = {
            R.array.emoticon_happy,R.array.emoticon_love,R.array.emoticon_sing_music, R.array.emoticon_animals,
            R.array.emoticon_flag, R.array.emoticon_newyear, R.array.emoticon_weapon, R.array.emoticon_sad,
            R.array.emoticon_dance, R.array.emoticon_scared, R.array.emoticon_surprised, R.array.emoticon_failure,
            R.array.emoticon_smug, R.array.emoticon_number, R.array.emoticon_sorry, R.array.emoticon_confused,
            R.array.emoticon_shy, R.array.emoticon_angry, R.array.emoticon_wink, R.array.emoticon_tired,
            R.array.emoticon_kiss, R.array.emoticon_bye, R.array.emoticon_other
    };

}
