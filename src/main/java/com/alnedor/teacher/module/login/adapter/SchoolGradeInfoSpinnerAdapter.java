/*
 * Feeds a spinner with SchoolInfoBean entries, showing each one's grade name in tv_school_name of
 * an item_school_info row. The list comes only through the two-argument constructor and is read
 * directly by every adapter method.
 */
package com.alnedor.teacher.module.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.teacher.module.login.beans.SchoolInfoBean;

import java.util.List;

public class SchoolGradeInfoSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolInfoBean> schoolInfoBeans;

    public SchoolGradeInfoSpinnerAdapter(){}

    public SchoolGradeInfoSpinnerAdapter(Context context,List<SchoolInfoBean> beans){
        this.mContext = context;
        schoolInfoBeans = beans;
    }

    @Override
    public int getCount() {
        // Requires the list from the two-argument constructor; the no-argument constructor leaves
        // it null, and this call would then throw NullPointerException.
        return schoolInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_school_info,null);
        if(view!=null){
            TextView tv_school_name = view.findViewById(R.id.tv_school_name);
            tv_school_name.setText(schoolInfoBeans.get(position).getGradeName());

        }
        return view;
    }
}
