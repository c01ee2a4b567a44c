/*
 * Turns each entry of a string array into a Styler whose style_string and style_content are both
 * that entry, and lists them in a wrapping FashionableAdapter. Subclasses choose the array by
 * overriding arrayId. A row tap hands the text to ChatScreenActivity.changeActivity; the copy,
 * WhatsApp and share buttons send the text unchanged.
 */
package com.wp.themez.gbwamod.ChatStyle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.ChatStyle.ChatScreenActivity;
import com.wp.themez.gbwamod.ChatStyle.adapter.FashionableAdapter;
import com.wp.themez.gbwamod.ChatStyle.others.StyleTools;
import com.wp.themez.gbwamod.ChatStyle.others.Styler;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;

/**
 * Lists ready-made text art; a tap opens it in the paragraph screen.
 */
public class DrawingServicesFragment extends Fragment {

    /**
     * Read once per onViewCreated. FashionManagementFragment overrides only this method.
     */
    protected int arrayId() {
        return R.array.text_art;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.service_relation_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayList<Styler> stylers = new ArrayList<>();
        for (String s : getResources().getStringArray(arrayId())) {
            Styler styler = new Styler();
            styler.style_string = s;
            styler.style_content = s;
            stylers.add(styler);
        }
        // Type 1, so multi-line art keeps its line breaks instead of being cut to one line.
        FashionableAdapter adapter = new FashionableAdapter(getContext(), 1);
        adapter.setItems(stylers);
        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            // The host activity must be ChatScreenActivity, or the cast throws ClassCastException.
            // The text goes as the first argument, followed by three empty strings and 3, passed
            // as they are.
            @Override
            public void onItemClick(int position) {
                ((ChatScreenActivity) getActivity()).changeActivity(stylers.get(position).style_content, "", "", "", 3);
            }

            @Override
            public void onCopyClick(int position) {
                StyleTools.copy(getContext(), stylers.get(position).style_content);
            }

            @Override
            public void onWhatsClick(int position) {
                StyleTools.shareWhatsApp(getContext(), stylers.get(position).style_content);
            }

            @Override
            public void onShareClick(int position) {
                StyleTools.share(getContext(), stylers.get(position).style_content);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.ri_stl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
