/*
 * Shows a fixed list of five named emergency numbers: onCreateView inflates the layout, and
 * initView sets up the RecyclerView with a vertical linear layout and dividers, then lets getData
 * fill the list before handing it to MyEmergencyAdapter. The entries are built in code, with no
 * network call or stored data.
 */
package com.alnedor.parent.module.PhoneModule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedor.parent.R;
import com.alnedor.parent.common.DividerGridItemDecoration;
import com.alnedor.parent.module.personalCenter.adapter.MyEmergencyAdapter;
import com.alnedor.parent.module.personalCenter.beans.Emergency;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急号码的fragment
 */

public class EmergencyFragment extends Fragment {
    private RecyclerView recycler_view;
    private List<Emergency>            list;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_contact_our,null);
        initView();
        return view;
    }

    private void initView() {
        recycler_view = view.findViewById(R.id.mRecyclerView);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setHasFixedSize(true);
        recycler_view.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // Must run before the adapter is built, because getData is what creates list.
        getData();
        MyEmergencyAdapter myEmergencyAdapter = new MyEmergencyAdapter(list,getContext());
        recycler_view.setAdapter(myEmergencyAdapter);
    }
    private  void getData(){

        // A new list on every view creation, so entries never pile up when the view is recreated.
        list = new ArrayList<Emergency>();
        Emergency emergency1 = new Emergency("警匪台","110");
        Emergency emergency2 = new Emergency("医疗急救台","120");
        Emergency emergency3 = new Emergency("火警台","119");
        Emergency emergency4 = new Emergency("查号台","114");
        Emergency emergency5 = new Emergency("交警台","122");
        list.add(emergency1);
        list.add(emergency2);
        list.add(emergency3);
        list.add(emergency4);
        list.add(emergency5);
    }
}
