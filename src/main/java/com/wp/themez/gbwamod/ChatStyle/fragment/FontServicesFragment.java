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
     * Index in this string is the slice index into every style string: 'a' to 'z' are 0 to 25 and
     * 'A' to 'Z' are 26 to 51, so its order must match the order of the resource style strings.
     */
    private final String basic_font = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Text the previews are built from. updateStylers replaces null or empty with a placeholder,
     * so after the first update it is never empty.
     */
    private String kontent;

    private RecyclerView risycla;
    private ArrayList<Styler> Arr_styl;
    private String fight_sences;
    private EditText enuput_font;
    private RelativeLayout reltv_alow;
    FashionableAdapter edapter;
    private ImageView rebg_img;

    String TAG = "chat";
    private OnFragmentInteractionListener mListener;

    int location_s;
    String fight_sence_basic;
    String fight_sence_front;
    String kontent_k;
    String base_grapg_stl;
    int diff_d;

    public FontServicesFragment() {
        // Required empty public constructor
    }
    private Button prss_to_on;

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


        reltv_alow = (RelativeLayout) view.findViewById(R.id.publically_plce);
        // Below API 21 this section is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            reltv_alow.setVisibility(View.GONE);
        }

        prss_to_on = view.findViewById(R.id.popupes);

        prss_to_on.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                startActivity(new Intent(getContext(), BaloonScreenActivity.class));
            }
        });

        enuput_font = (EditText) view.findViewById(R.id.edt_text);

        rebg_img = (ImageView) view.findViewById(R.id.closes);

        rebg_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // setText fires the TextWatcher, whose afterTextChanged also reads the field and
                // rebuilds the previews.
                kontent = "";
                enuput_font.setText("");
                updateStylers();
            }
        });

        risycla = (RecyclerView) view.findViewById(R.id.ri_stl);

        edapter = new FashionableAdapter(getContext(), 0);

        risycla.requestFocus();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        risycla.setLayoutManager(layoutManager);

        risycla.setAdapter(edapter);

        edapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {

                // Position indexes Arr_styl directly, so the adapter's item order must stay the
                // same as the list built in getStylers.
                fight_sences = Arr_styl.get(position).style_content;
                // This is the raw input text, not a style. It shadows the field of the same name.
                String base_grapg_stl = enuput_font.getText().toString();
                showAds(position, fight_sences, Arr_styl.get(position).style_string, base_grapg_stl, basic_font, 0);
            }

            @Override
            public void onCopyClick(int position) {

                copy(Arr_styl.get(position).style_content);
            }

            @Override
            public void onWhatsClick(int position) {

                shareWhatsApp(Arr_styl.get(position).style_content);
            }

            @Override
            public void onShareClick(int position) {

                shareIntent(Arr_styl.get(position).style_content);
            }
        });

        enuput_font.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a", "beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a", "onTextChanged");
            }

            public void afterTextChanged(Editable s) {
                Log.e("a", "afterTextChanged");
                kontent = enuput_font.getText().toString();
                updateStylers();
            }
        });
        getStylers();
    }

    /**
     * Keeps the chosen row, its rendered text, its style string, the input text and the base
     * alphabet, then hands them to the host. The host is cast to ChatScreenActivity, so this
     * fragment only works inside that activity. The last argument is always 0 here; the digit
     * fragment passes 2.
     */
    private void showAds(int pos, String styleTxt_my, String style, String flStyle, String base_font, int extra) {
        this.location_s = pos;
        this.fight_sence_basic = styleTxt_my;
        this.fight_sence_front = style;
        this.kontent_k = flStyle;
        this.base_grapg_stl = base_font;
        this.diff_d = extra;
        ((ChatScreenActivity) getActivity()).changeActivity(styleTxt_my, Arr_styl.get(location_s).style_string, flStyle, base_font, 0);
    }


    /**
     * Builds the style list only once. If entries already exist it returns early without touching
     * the adapter.
     */
    private void getStylers() {

        if (Arr_styl != null && Arr_styl.size() != 0) {

            return;
        }

        Arr_styl = new ArrayList<>();

        // The text_styles_21 entries are added only on API 23 and up, and they come before the
        // text_styles entries. The same row can therefore have a different index on different API
        // levels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String st21[] = getContext().getResources().getStringArray(R.array.text_styles_21);

            for (String styl21 : st21) {
                Styler fbstl21 = new Styler();

                fbstl21.style_string = styl21;

                Arr_styl.add(fbstl21);
            }
        }

        String stl_str[] = getContext().getResources().getStringArray(R.array.text_styles);

        for (String style : stl_str) {
            Styler fbstl = new Styler();
            fbstl.style_string = style;

            Arr_styl.add(fbstl);
        }

        updateStylers();
    }

    /**
     * Recomputes the preview of every row from kontent. Rows flagged onADV keep whatever
     * style_content they already have.
     */
    private void updateStylers() {

        for (int j = 0; j < Arr_styl.size(); j++) {
            Styler styler_s = Arr_styl.get(j);

            if (styler_s.onADV) {
                continue;
            }

            // Empty input shows the placeholder in every row instead of blank rows.
            if (this.kontent == null || this.kontent.length() == 0) {
                this.kontent = "Preview Text";
            }

            styler_s.style_content = getTextStyle(this.kontent, j);
        }

        edapter.setItems(Arr_styl);
        edapter.notifyDataSetChanged();
    }

    /**
     * Linear scan of the 52 base letters. Returns -1 for anything else, such as digits, spaces,
     * accented letters or emoji.
     */
    private int getCharId(Character character) {

        int cid = -1;

        for (int c = 0; c < 52; c++) {

            Character character2 = basic_font.charAt(c);

            if (character.charValue() == character2.charValue()) {
                cid = c;
                break;
            }
        }
        return cid;
    }

    /**
     * Maps each base letter of str to its slice of style string i and copies every other char
     * unchanged. Length is counted in UTF-16 units, so a styled letter made of a surrogate pair
     * takes a slice width of 2.
     */
    private String getTextStyle(String str, int i) {

        String my_lover = "";

        int c = 0;
        while (c < str.length()) {
            int cid = getCharId(str.charAt(c));

            if (cid < 0) {
                my_lover = my_lover + str.charAt(c);
            } else {
                String styl_chars = Arr_styl.get(i).style_string;

                // each of the 52 base letters maps to an equal-width slice of the style string
                int nmstlsd = styl_chars.length() / 52;

                Log.e("tile", styl_chars + " " + nmstlsd + " " + styl_chars.length() + " " + cid + " " + nmstlsd);

                // Example: a 104-unit style string gives width 2, so 'c' (id 2) takes substring(4,
                // 6).
                int lockp = nmstlsd * (cid);
                my_lover = my_lover + styl_chars.substring(lockp, lockp + nmstlsd);
            }
            c++;
        }

        return my_lover;
    }

    private void shareWhatsApp(String txt) {

        Log.e("a", txt);

        PackageManager pkgm = getContext().getPackageManager();
        try {
            Intent start_shar_ubts = new Intent("android.intent.action.SEND");
            start_shar_ubts.setType("text/plain");
            // Throws NameNotFoundException when the package is absent. That goes to the toast
            // before any chooser is shown.
            pkgm.getPackageInfo("com.whatsapp", 0);
            start_shar_ubts.setPackage("com.whatsapp");
            start_shar_ubts.putExtra("android.intent.extra.TEXT", txt);
            startActivity(Intent.createChooser(start_shar_ubts, "Share with"));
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
        startActivity(shareIntent);
    }

    private void copy(String txt) {

        Log.e("a", txt);

        // Below API 11 only the older text clipboard exists. Newer levels get a ClipData with a
        // label.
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

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the hosting activity to receive interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
