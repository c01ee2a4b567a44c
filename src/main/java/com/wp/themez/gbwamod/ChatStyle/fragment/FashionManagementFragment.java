package com.wp.themez.gbwamod.ChatStyle.fragment;

import androidx.fragment.app.Fragment;

public class FashionManagementFragment extends Fragment {
}
