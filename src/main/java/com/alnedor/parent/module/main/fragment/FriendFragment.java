/*
 * Fragment that inflates fragment_d, keeps the root view and the qingqinBackGround container, and
 * paints that container a fixed colour on every start. initView and the click switch are empty,
 * and nothing in this class registers it as a click listener.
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

public class FriendFragment extends Fragment implements View.OnClickListener {

    private View v;
    private LinearLayout qingqinBackGround;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        v = inflater.inflate(R.layout.fragment_d, container, false);

        qingqinBackGround = v.findViewById(R.id.qingqinBackGround);
        initView();

        return v;
    }

    private void initView() {

    }




    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so the log line appears each time the fragment becomes
        // visible again, not only when it is first created.
        LogUtil.d("我被执行了");
        // qingqinBackGround is assigned in onCreateView, which runs before onStart, so the colour
        // can be set each time the fragment starts.
        qingqinBackGround.setBackgroundColor( Color.parseColor("#42CBA6"));
    }
    @Override
    public void onClick(View view) {
        switch (v.getId()) {

        }
    }

}
