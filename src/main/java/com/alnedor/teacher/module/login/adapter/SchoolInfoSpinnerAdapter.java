/*
 * Feeds a spinner with school items from SchoolInfoResult, each row showing the school's id in
 * tv_school_id and its name in tv_school_name. The item list is taken by reference in the
 * constructor, and getItem returns the whole item rather than a display string.
 */
package com.alnedor.teacher.module.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;

import java.util.List;

public class SchoolInfoSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolInfoResult.ResultBean.ItemsBean> mSchoolInfoResults;

    public SchoolInfoSpinnerAdapter(){}

    public SchoolInfoSpinnerAdapter(Context context,List<SchoolInfoResult.ResultBean.ItemsBean> beans){
        this.mContext = context;
        mSchoolInfoResults = beans;
    }

    @Override
    public int getCount() {
        // Like the other methods here, this needs the non-null list given to the two-argument
        // constructor.
        return mSchoolInfoResults.size();
    }

    @Override
    public Object getItem(int position) {
        return mSchoolInfoResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_school_info,null);
        if(view!=null){
            TextView tv_school_id = view.findViewById(R.id.tv_school_id);
            TextView tv_school_name = view.findViewById(R.id.tv_school_name);
            // Concatenating with the empty string turns the id into a String before it reaches
            // setText.
            tv_school_id.setText(mSchoolInfoResults.get(position).getId()+"");
            tv_school_name.setText(mSchoolInfoResults.get(position).getName());

        }
        return view;
    }
}
