/*
 * Base fragment that keeps the attaching Context and splits view creation into two subclass hooks:
 * initView builds the layout, then initData fills it.
 */
package com.alnedor.parent.module.appManage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: 子类在 initView 中创建布局, 在 initData 中取控件和加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this field is already set when initView and
        // initData use it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater);
        // initData runs before the view is returned, so getView() still gives null here; controls
        // must be found on the view that initView built.
        initData();
        return view;
    }

    protected abstract View initView(LayoutInflater inflater);

    public abstract void initData();
}
