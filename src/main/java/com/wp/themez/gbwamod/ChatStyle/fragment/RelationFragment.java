/*
 * Shows one category of emoticon strings in a vertical list and lets the user pick, copy or share
 * an entry. The category index arrives through newInstance's arguments and is read in onCreate. It
 * indexes FixedStyles.relation_key to choose a string-array resource. onViewCreated then builds
 * the adapter, wires its four click callbacks, and fills it through getStylers and updateStylers.
 * Each callback looks up the tapped entry's style_content in the stylers list by adapter position.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.ChatStyle.ChatScreenActivity;
import com.wp.themez.gbwamod.ChatStyle.adapter.FashionableAdapter;
import com.wp.themez.gbwamod.ChatStyle.others.FixedStyles;
import com.wp.themez.gbwamod.ChatStyle.others.Styler;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;

public class RelationFragment extends Fragment {

    /**
     * Bundle key shared by newInstance, which writes the category index, and onCreate, which reads
     * it back.
     */
    private static final String POS_ARG = "POS";

    private OnFragmentInteractionListener mListener;

    private RecyclerView recyclerView;
    private ArrayList<Styler> stylers;
    FashionableAdapter adapter;
    /**
     * Index into FixedStyles.relation_key; with 23 entries there, only 0 to 22 load without an
     * ArrayIndexOutOfBoundsException.
     */
    private int pos;
    private String selectedText;

    public RelationFragment() {
    }

    public static RelationFragment newInstance(int pos) {
        RelationFragment fragment = new RelationFragment();
        Bundle args = new Bundle();
        args.putInt(POS_ARG, pos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only affects a list built afterwards in onViewCreated; onCreate overwrites it whenever
     * arguments are present, so a value set before onCreate is replaced by the argument.
     */
    public void setPos(int pos){
        this.pos = pos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made with the no-argument constructor have no arguments, so pos keeps its
        // default 0 or whatever setPos gave.
        if (getArguments() != null) {
            pos = getArguments().getInt(POS_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.service_relation_screen, container, false);
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setup recycleView

        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.ri_stl);
        // Created and attached before getStylers runs at the end of this method, because
        // updateStylers pushes the list into this adapter.
        adapter = new FashionableAdapter(getContext(), 1);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener(){
            @Override
            public void onItemClick(int pos){
                selectedText = stylers.get(pos).style_content;
                // The cast requires the host to be ChatScreenActivity; any other host throws
                // ClassCastException here.
                ChatScreenActivity chatScreenActivity = (ChatScreenActivity) getActivity();
                chatScreenActivity.changeActivity(selectedText,"","","",3);
            }

            @Override
            public void onCopyClick(int pos) {
                copy(stylers.get(pos).style_content);
            }

            @Override
            public void onWhatsClick(int pos) {
                shareWhatsApp(stylers.get(pos).style_content);
            }

            @Override
            public void onShareClick(int pos) {
                shareIntent(stylers.get(pos).style_content);
            }
        });
        getStylers();
    }

    /**
     * Builds one Styler per string in the selected resource array, keeping resource order, then
     * lets updateStylers fill the display text.
     */
    private void getStylers(){
        stylers = new ArrayList<>();
        String[] stylesString = getContext().getResources().getStringArray(FixedStyles.relation_key[pos]);
        for(String s : stylesString){
            Styler styler = new Styler();
            styler.style_string = s;
            stylers.add(styler);
        }
        updateStylers();
    }

    /**
     * Re-reads the same array only for its length, so stylers must already hold at least that many
     * entries. Each new Styler has onADV false, so its style_content becomes its style_string. The
     * list is then given to the adapter and redrawn.
     */
    private void updateStylers(){
        final String[] stylesString = getContext().getResources().getStringArray(FixedStyles.relation_key[pos]);
        for(int i = 0; i < stylesString.length; i++) {
            Styler s = stylers.get(i);
            if(!s.onADV) s.style_content = s.style_string;
        }
        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    private void shareWhatsApp(String s)
    {
        Log.e("a",s);
        final String appName = "com.whatsapp";
        final PackageManager packageManager = getContext().getPackageManager();
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // Throws NameNotFoundException when the package is absent, which skips startActivity
            // and shows the toast instead.
            packageManager.getPackageInfo(appName, 0);
            i.setPackage(appName);
            i.putExtra(Intent.EXTRA_TEXT, s);
            // Because the intent is bound to one package, the chooser offers only that app's share
            // targets.
            startActivity(Intent.createChooser(i, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareIntent(String s){
        Log.e("a",s);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, s);
        sendIntent.setType("text/plain");
        // No chooser here: the system resolves any app that accepts a plain-text ACTION_SEND.
        startActivity(sendIntent);
    }

    private void copy(String s){
        Log.e("a",s);
        int sdk = Build.VERSION.SDK_INT;
        // Devices below API 11 only have the older text-only clipboard; newer ones store a
        // ClipData labelled "Copied text".
        if(sdk < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(s);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text", s);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing unless onAttach found a host implementing OnFragmentInteractionListener.
     */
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
        // Dropping the reference keeps the detached fragment from calling into, or holding on to,
        // its old host.
        mListener = null;
    }

    /**
     * Optionally implemented by the hosting activity to receive
     * interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
