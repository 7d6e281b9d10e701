/*
 * Fragment that only inflates the fragment_c layout and holds no logic. Passing false to inflate
 * leaves attaching the view to the fragment manager.
 */
package com.alnedor.parent.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedor.parent.R;

/**
 * MainActivity 的第三页 (静态页面)
 */
public class ComingSoonFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_c, container, false);
    }
}
