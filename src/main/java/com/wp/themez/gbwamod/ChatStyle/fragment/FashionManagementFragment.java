/*
 * Reuses all of DrawingServicesFragment's list, tap and share handling, and swaps only the string
 * array it reads.
 */
package com.wp.themez.gbwamod.ChatStyle.fragment;

import com.wp.themez.gbwamod.R;

/**
 * The art list with ready-made decorations instead.
 */
public class FashionManagementFragment extends DrawingServicesFragment {

    @Override
    protected int arrayId() {
        return R.array.text_decorations;
    }
}
