/*
 * ListView adapter over a caller-owned list of PhoneBean contacts. It shows each name and number
 * and writes the checkbox state back into the bean, so the caller reads the selection from the
 * same list it passed in.
 */
package com.alnedor.parent.module.PhoneModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.PhoneModule.bean.PhoneBean;

import java.util.List;

/**
 * 通讯录号码列表: 每行名称、号码和一个选择框, 点选择框改变该号码的选中状态
 */
public class MyListAdapter extends BaseAdapter {

    private List<PhoneBean> phoneList;
    private LayoutInflater inflater;

    public MyListAdapter(Context context, List<PhoneBean> phoneList) {
        this.phoneList = phoneList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return phoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are inflated once and their view lookups are cached in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_import_phone, parent, false);
            vh = new ViewHolder();
            vh.tv_name = convertView.findViewById(R.id.tv_name);
            vh.tv_phone = convertView.findViewById(R.id.tv_phone);
            vh.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final PhoneBean bean = phoneList.get(position);
        vh.tv_name.setText(bean.getName());
        vh.tv_phone.setText(bean.getPhoneNuber());
        // setChecked on a recycled row does not fire an OnClickListener, so restoring this bean's
        // state cannot write into another bean; only a user click does.
        vh.cb_check.setChecked(bean.isCheck());
        // A fresh listener is set on each bind, so the row always updates the bean at its current
        // position, not the one it showed before recycling.
        vh.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck(((CheckBox) v).isChecked());
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private CheckBox cb_check;
    }
}
