/*
 * Feeds a spinner with plain strings, one row per entry, each row inflated from item_school_info
 * with the string shown in tv_school_name. The list is supplied after construction through
 * setSchoolClassInfoBeans, and until then every method treats the adapter as holding zero rows.
 */
package com.alnedor.teacher.module.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.parent.R;

import java.util.List;

public class SchoolClassInfoSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> schoolClassInfoBeans;

public SchoolClassInfoSpinnerAdapter(){}
    public SchoolClassInfoSpinnerAdapter(Context context){
        this.mContext = context;
    }

    /**
     * A null argument is ignored, so the previous list stays in place and cannot be cleared this
     * way; a non-null list is held by reference, not copied.
     */
    public void setSchoolClassInfoBeans(List<String> beanList){
        if(beanList!=null){
            schoolClassInfoBeans = beanList;
        }
    }


    @Override
    public int getCount() {
        return schoolClassInfoBeans!=null?schoolClassInfoBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        return schoolClassInfoBeans!=null?schoolClassInfoBeans.get(position):0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_school_info,null);
        if(view!=null){
            TextView tv_school_name = view.findViewById(R.id.tv_school_name);
            if(schoolClassInfoBeans!=null){
                tv_school_name.setText(schoolClassInfoBeans.get(position));
            }

        }
        return view;
    }
}
