/*
 * Shows typed numbers rendered in each of the ten digit styles in number_styles, one row per
 * entry. onViewCreated wires views and listeners and ends with getStylers, which creates the
 * Styler rows once and renders them through updateStylers. On each edit or clear, getTextStyle
 * swaps every ASCII digit for its slice of the row's style string and keeps other characters. A
 * tapped row goes to the hosting ChatScreenActivity with the digit alphabet and 2 as the final
 * argument, while copy and share act on the row's rendered text.
 */
package com.wp.themez.gbwamod.ChatStyle.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.ChatStyle.ChatScreenActivity;
import com.wp.themez.gbwamod.ChatStyle.adapter.FashionableAdapter;
import com.wp.themez.gbwamod.ChatStyle.others.Styler;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;

public class PriceAlphabetFragement extends Fragment {

    /**
     * Lookup alphabet: a digit's index here picks its slice in every style string.
     */
    private final String basic_stl = "0123456789";
    /**
     * Latest input text; updateStylers replaces it with all ten digits when it is null or empty.
     */
    private String content;
    private RecyclerView recyclerView;
    /**
     * Rows in number_styles order; positions from the adapter index this list directly.
     */
    private ArrayList<Styler> stylers;
    private String selectedText;
    private EditText input;

    FashionableAdapter adapter;
    ImageView clearButton;
    private OnFragmentInteractionListener mListener;

    /**
     * Each entry is one style row. It is split into 10 equal slices in digit order, and its index
     * is the row position in stylers and the adapter.
     */
    String number_styles[] = {"\u24ff\u278a\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792",
            "\u24ff\u2776\u2777\u2778\u2779\u277a\u277b\u277c\u277d\u277e",
            "0\u20e31\u20e32\u20e33\u20e34\u20e35\u20e36\u20e37\u20e38\u20e39\u20e3",
            "\u24ea\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468",
            "0123456789",
            "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19",
            "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c",
            "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c",
            "\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089",
            "\u24ea\u24f5\u24f6\u24f7\u24f8\u24f9\u24fa\u24fb\u24fc\u24fd"};


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public PriceAlphabetFragement() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fm_numbers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input = view.findViewById(R.id.edt_text);

        clearButton = view.findViewById(R.id.closes);

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Empty content makes updateStylers show the digits 0 to 9 as the preview.
                content = "";
                input.setText("");
                updateStylers();
            }
        });

        recyclerView = view.findViewById(R.id.ri_stl);

        adapter = new FashionableAdapter(getContext(), 0);

        recyclerView.requestFocus();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {

                // Position indexes stylers directly, so adapter order must match number_styles
                // order.
                selectedText = stylers.get(position).style_content;
                // The raw text goes to the host with the styled text, the row's style string,
                // basic_stl as base and 2 as the final argument; the host activity must be a
                // ChatScreenActivity for the cast to work.
                String text = input.getText().toString();
                Log.e("text", "Cl: " + selectedText + " " + stylers.get(position).style_string + " " + text);
                ((ChatScreenActivity) getActivity()).changeActivity(selectedText, stylers.get(position).style_string, text, basic_stl, 2);
            }

            @Override
            public void onCopyClick(int position) {

                copy(stylers.get(position).style_content);
            }

            @Override
            public void onWhatsClick(int position) {

                shareWhatsApp(stylers.get(position).style_content);
            }

            @Override
            public void onShareClick(int position) {

                shareIntent(stylers.get(position).style_content);
            }
        });

        input.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a", "beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a", "onTextChanged");
            }

            public void afterTextChanged(Editable s) {
                Log.e("a", "afterTextChanged");
                // Runs on every edit and re-renders all ten rows from the full field text.
                content = input.getText().toString();
                updateStylers();
            }
        });
        // Runs after the adapter exists, since getStylers ends by filling it.
        getStylers();
    }


    /**
     * Creates one Styler per number_styles entry, only when the list is empty.
     */
    private void getStylers() {

        if (stylers != null && stylers.size() > 0) {
            return;
        }

        stylers = new ArrayList<>();

        // Row order follows number_styles, which updateStylers and getTextStyle rely on by index.
        for (String style : number_styles) {

            Styler styler = new Styler();
            styler.style_string = style;
            stylers.add(styler);
        }

        updateStylers();
    }

    private void updateStylers() {

        // Bounded by number_styles.length rather than stylers.size(), so stylers must hold one row
        // per style, as getStylers builds it.
        for (int j = 0; j < number_styles.length; j++) {
            Styler styler = stylers.get(j);

            if (styler.onADV) {
                continue;
            }

            // Inside the loop, so the placeholder reaches content only once a row without onADV is
            // met.
            if (this.content == null || this.content.length() == 0) {
                this.content = "0123456789";
            }

            styler.style_content = getTextStyle(this.content, j);
        }

        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the digit's index 0 to 9, or -1 for anything else, including non-ASCII digits; the
     * Character is unboxed for ==.
     */
    private int getCharId(Character character) {

        int cid = -1;

        for (int c = 0; c < 10; c++) {

            if (character == basic_stl.charAt(c)) {
                cid = c;
                break;
            }
        }
        return cid;
    }

    /**
     * Walks str char by char, keeping non-digits and replacing each digit with its slice of row
     * i's style string.
     */
    private String getTextStyle(String str, int i) {

        String styled = "";

        int c = 0;
        while (c < str.length()) {
            int cid = getCharId(str.charAt(c));

            if (cid < 0) {
                styled = styled + str.charAt(c);
            } else {

                String style = stylers.get(i).style_string;

                // With a null or empty style, digits are dropped from the output while other
                // characters remain.
                if (style == null || style.length() == 0) {
                    c++;
                    continue;
                }
                // each of the 10 digits maps to an equal-width slice of the style string
                int width = style.length() / 10;

                Log.e("tile", style + " " + width + " " + style.length() + " " + cid + " " + width);

                // Example: a 20-char style gives width 2, so '3' (cid 3) takes chars 6 and 7; a
                // 10-char style gives width 1 and '3' takes char 3 alone.
                int start = width * cid;
                styled = styled + style.substring(start, start + width);
            }
            c++;
        }

        return styled;
    }

    private void shareWhatsApp(String txt) {

        Log.e("a", txt);

        PackageManager packageManager = getContext().getPackageManager();
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Throws NameNotFoundException when the target package is absent, which lands in the
            // toast below instead of launching.
            packageManager.getPackageInfo("com.whatsapp", 0);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {

            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareIntent(String txt) {

        Log.e("a", txt);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
        shareIntent.setType("text/plain");
        // No chooser is used, so the system decides how to pick the receiving app.
        startActivity(shareIntent);
    }

    private void copy(String txt) {

        Log.e("a", txt);

        // Uses the ClipData-based android.content clipboard with no API-level branch.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied text", txt);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    public void onButtonPressed(Uri uri) {
        // Forwards only when onAttach found a host implementing the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mListener null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the fragment from holding on to the detached activity.
        mListener = null;
    }

    /**
     * Implemented by the hosting activity to receive interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
