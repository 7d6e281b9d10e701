/*
 * Inflates its layout, keeps the parentBack container from it, and repaints that container's
 * background every time the fragment starts.
 */
package com.alnedor.parent.module.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedor.parent.R;

import org.xutils.common.util.LogUtil;

public class ParentsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ParentsFragment";
    /**
     * v is the root inflated in onCreateView, and parentBack is looked up inside it.
     */
    private View v;
    private LinearLayout parentBack;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_b, container, false);
        // findViewById searches only within v, so parentBack must be part of fragment_b for
        // onStart to have a view to colour.
        parentBack = v.findViewById(R.id.parentBack);
        return v;
    }

    @Override
    public void onClick(View view) {

    }

    //重写一个OnStart生命周期 保证进入Fragmen修改背景颜色
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("我被执行了");
        // parentBack is set in onCreateView, which runs before onStart, so it is not null here.
        // The colour is applied again each time the fragment starts.
        parentBack.setBackgroundColor(Color.parseColor("#42CBA6"));
    }
}
