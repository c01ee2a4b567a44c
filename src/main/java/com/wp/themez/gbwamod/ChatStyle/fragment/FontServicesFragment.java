/*
 * Shows a list of styled previews of the text typed into an input field, one row per style string
 * loaded from string-array resources. onViewCreated wires the views and listeners and ends with
 * getStylers, which builds the Styler list once and renders it through updateStylers. Each edit or
 * clear recomputes every row's style_content by swapping each ASCII letter for its slice of that
 * row's style_string. Row positions index stylers directly, so the list and the adapter must keep
 * one order. Row actions copy the text, share it, or hand the row to the hosting
 * ChatScreenActivity.
 */
package com.wp.themez.gbwamod.ChatStyle.fragment;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.ChatStyle.BaloonScreenActivity;
import com.wp.themez.gbwamod.ChatStyle.ChatScreenActivity;
import com.wp.themez.gbwamod.ChatStyle.adapter.FashionableAdapter;
import com.wp.themez.gbwamod.ChatStyle.others.Styler;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;

public class FontServicesFragment extends Fragment {

    /**
     * Lookup alphabet: a letter's index here (0 to 25 lowercase, 26 to 51 uppercase) selects its
     * slice in every style string, and getCharId scans exactly these 52 characters.
     */
    private final String basic_font = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Latest input text, set by the text watcher and emptied by the clear button; updateStylers
     * writes a placeholder into it when it is null or empty.
     */
    private String content;

    private RecyclerView recyclerView;
    /**
     * Row models in display order, null until getStylers runs; index j here is also the adapter
     * position and the row getTextStyle styles.
     */
    private ArrayList<Styler> stylers;
    private String selectedText;
    private EditText input;
    private RelativeLayout inputBar;
    FashionableAdapter adapter;
    private ImageView clearButton;

    String TAG = "chat";
    private OnFragmentInteractionListener mListener;

    /**
     * Data of the last tapped row, recorded by openParagraph.
     */
    int selectedPosition;
    String selectedContent;
    String selectedStyle;
    String selectedInput;
    String selectedBase;
    int selectedType;

    public FontServicesFragment() {
        // Required empty public constructor
    }
    private Button bubbleButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.service_text_managers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e("fbads", "onViewCreated");


        inputBar = view.findViewById(R.id.publically_plce);
        // Below API 21 the whole input bar is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputBar.setVisibility(View.GONE);
        }

        bubbleButton = view.findViewById(R.id.popupes);

        bubbleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                startActivity(new Intent(getContext(), BaloonScreenActivity.class));
            }
        });

        input = view.findViewById(R.id.edt_text);

        clearButton = view.findViewById(R.id.closes);

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Emptying content makes updateStylers fall back to the placeholder, so the rows
                // show preview text rather than blank entries.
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

                // Position indexes stylers directly, so the adapter's item order must stay the
                // same as the list built in getStylers.
                selectedText = stylers.get(position).style_content;
                // The raw input text goes along with the styled one.
                String text = input.getText().toString();
                openParagraph(position, selectedText, stylers.get(position).style_string, text, basic_font, 0);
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
                // Reads the whole field rather than s, then re-renders every row, so each
                // keystroke costs one pass over all styles.
                content = input.getText().toString();
                updateStylers();
            }
        });
        // Runs after the adapter is attached because getStylers ends by pushing the rows into it.
        getStylers();
    }

    /**
     * Records the tapped row in the selected fields, then forwards the styled text, that row's
     * style string, the raw text and the base alphabet to the host with 0 as the final argument;
     * the host activity must be a ChatScreenActivity for the cast to succeed.
     */
    private void openParagraph(int pos, String styledText, String style, String text, String base, int type) {
        this.selectedPosition = pos;
        this.selectedContent = styledText;
        this.selectedStyle = style;
        this.selectedInput = text;
        this.selectedBase = base;
        this.selectedType = type;
        ((ChatScreenActivity) getActivity()).changeActivity(styledText, stylers.get(selectedPosition).style_string, text, base, 0);
    }


    /**
     * Builds rows only when the list is null or empty, so a repeated call keeps the existing rows
     * and their onADV flags.
     */
    private void getStylers() {

        if (stylers != null && stylers.size() != 0) {

            return;
        }

        stylers = new ArrayList<>();

        // From API 23 (above LOLLIPOP_MR1) the text_styles_21 entries come first, so every
        // text_styles row shifts down by their count and positions differ between API levels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String styles21[] = getContext().getResources().getStringArray(R.array.text_styles_21);

            for (String style21 : styles21) {
                Styler styler21 = new Styler();

                styler21.style_string = style21;

                stylers.add(styler21);
            }
        }

        String styles[] = getContext().getResources().getStringArray(R.array.text_styles);

        for (String style : styles) {
            Styler styler = new Styler();
            styler.style_string = style;

            stylers.add(styler);
        }

        // Fills style_content for the new rows and hands the list to the adapter.
        updateStylers();
    }

    /**
     * Recomputes the preview of every row from content. Rows flagged onADV keep whatever
     * style_content they already have.
     */
    private void updateStylers() {

        for (int j = 0; j < stylers.size(); j++) {
            Styler styler = stylers.get(j);

            if (styler.onADV) {
                continue;
            }

            // The check sits inside the loop, so the placeholder is written back into content only
            // once a row without onADV is reached.
            if (this.content == null || this.content.length() == 0) {
                this.content = "Preview Text";
            }

            // Passing j makes getTextStyle read this same row's style_string.
            styler.style_content = getTextStyle(this.content, j);
        }

        // The same list instance is passed each time, and notifyDataSetChanged rebinds every row.
        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan returning the letter's index in basic_font, or -1 for digits, spaces, accented
     * letters and any other character; the Character is unboxed for ==, so values are compared,
     * e.g. 'B' gives 27.
     */
    private int getCharId(Character character) {

        int cid = -1;

        for (int c = 0; c < 52; c++) {

            if (character == basic_font.charAt(c)) {
                cid = c;
                break;
            }
        }
        return cid;
    }

    /**
     * Builds the result one char at a time: chars outside basic_font pass through unchanged and
     * each letter becomes its slice of row i's style_string.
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

                // each of the 52 base letters maps to an equal-width slice of the style string
                int width = style.length() / 52;

                Log.e("tile", style + " " + width + " " + style.length() + " " + cid + " " + width);

                // Example: a 104-char style gives width 2, so 'c' (cid 2) takes chars 4 and 5 and
                // 'A' (cid 26) takes chars 52 and 53; lengths count UTF-16 chars, and a style
                // shorter than 52 chars gives width 0 so letters drop out.
                int start = width * cid;
                styled = styled + style.substring(start, start + width);
            }
            c++;
        }

        return styled;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the target package is absent, which skips
     * the launch and shows a toast instead.
     */
    private void shareWhatsApp(String txt) {

        Log.e("a", txt);

        PackageManager packageManager = getContext().getPackageManager();
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            packageManager.getPackageInfo("com.whatsapp", 0);
            // setPackage limits the chooser to that single package.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends plain text with ACTION_SEND and no chooser, leaving the pick of handler to the system.
     */
    private void shareIntent(String txt) {

        Log.e("a", txt);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void copy(String txt) {

        Log.e("a", txt);

        // Before API 11 only the older android.text.ClipboardManager exists; later versions use
        // the ClipData-based android.content one.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)) {

            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(txt);

        } else {

            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", txt);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    /**
     * Forwards the Uri only when onAttach found a host implementing the listener; otherwise the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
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
