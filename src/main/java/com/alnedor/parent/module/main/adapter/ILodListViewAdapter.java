/*
 * Renders timeline items into item_trace rows for a list view, reusing rows through a ViewHolder
 * stored in each view's tag. Each row shows the item's name and description and its start time
 * formatted with TimeUtils.formatDateB. It shows a date header formatted with formatDateA only
 * when the item's isShowDate is true.
 */
package com.alnedor.parent.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.main.bean.TimeLineResult;

import java.util.List;

public class ILodListViewAdapter extends BaseAdapter {

    private List<TimeLineResult.ResultBean.ItemsBean> datas;
    private Context mContext;
    private LayoutInflater inflater;


    /**
     * The list is kept by reference and not copied, so edits to it appear once the list view
     * redraws.
     */
    public ILodListViewAdapter(Context mContext, List datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas.size() == 0 ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Views are inflated and looked up once per new row; recycled rows take their cached
        // holder from the tag instead.
        if (convertView==null){
            convertView= inflater.inflate(R.layout.item_trace,null);
            vh=new ViewHolder();
            vh.tvAcceptStation=convertView.findViewById(R.id.tvAcceptStation);
            vh.tvAcceptTime1=convertView.findViewById(R.id.tvAcceptTime1);
            vh.datetext=convertView.findViewById(R.id.datetext);
            vh.tvDot=convertView.findViewById(R.id.tvDot);
            vh.useTimeText = convertView.findViewById(R.id.useTimeText);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        vh.tvAcceptStation.setText(datas.get(position).getName());
        vh.useTimeText.setText(datas.get(position).getDes());

        // Visibility is set in both branches because a recycled row keeps the header state of the
        // item it last showed.
        if(datas.get(position).isShowDate()){
            vh.datetext.setVisibility(View.VISIBLE);
            vh.datetext.setText(TimeUtils.formatDateA(datas.get(position).getStartTime()));
        }else{
            vh.datetext.setVisibility(View.GONE);
        }
        vh.tvAcceptTime1.setText(TimeUtils.formatDateB(datas.get(position).getStartTime()));
        return convertView;
    }


    class ViewHolder{
        private TextView datetext;
        private TextView tvAcceptStation;
        private TextView tvAcceptTime1;
        private TextView tvDot;
        private TextView useTimeText;
    }
}
