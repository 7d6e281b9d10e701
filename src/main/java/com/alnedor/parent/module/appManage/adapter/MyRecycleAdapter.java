/*
 * Binds a two-level list into RecyclerView rows: group rows show up to four icons, a name and a
 * count, and sub rows show one app icon and its name. setData stores the DataTree list in dts and
 * hands it to notifyNewData of the base class. Both bind methods then read dts by the indexes they
 * are given, so setData has to run before any row is bound. The type of a sub item depends on its
 * group index. Group clicks go to an optional OnClickGroupItemLister set through its setter, and
 * sub clicks do nothing.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.AsSort;
import com.alnedor.parent.module.appManage.myview.CircleImageView;
import com.alnedor.parent.module.appManage.myview.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * RecyclerView form of the same two-level list, using the same group and child layouts as
 * MyAppListAsSortAdapter. Data arrives as DataTree entries through setData.
 */
public class MyRecycleAdapter extends SecondaryListAdapter<MyRecycleAdapter.GroupItemViewHolder, MyRecycleAdapter.SubItemViewHolder> {

    private Context mContext;
    private WrapContentHeightViewPager viewPager;
    OnClickGroupItemLister onClickGroupItemLister;
    /**
     * Starts empty and is replaced as a whole by setData; the group and sub indexes passed to the
     * bind methods must be valid positions in this list.
     */
    private List<DataTree<AsSort, Object>> dts = new ArrayList<DataTree<AsSort, Object>>();

    public MyRecycleAdapter(Context mContext, WrapContentHeightViewPager vp) {

        this.mContext = mContext;
        this.viewPager = vp;
    }

    /**
     * The raw List is assigned unchecked, so its elements must be DataTree entries whose group
     * item is an AsSort, or the cast in onGroupItemBindViewHolder throws ClassCastException. A
     * null list throws NullPointerException at the log call, before anything is stored. The
     * caller's list object itself is kept, so later changes to it show up here.
     */
    public void setData(List datas) {
        LogUtil.d(datas.toString());
        this.dts = datas;
        notifyNewData(dts);
    }

    public void setOnClickGroupItemLister(OnClickGroupItemLister onClickGroupItemLister) {
        this.onClickGroupItemLister = onClickGroupItemLister;
    }


    /**
     * Holds the views of one group_listview row. Slots image1 to image4 take the first four icon
     * URLs, and tv_tag shows the group count.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image1, image2, image3, image4;
        TextView tv_name, tv_tag;
        ImageView icon;


        public GroupItemViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            image4 = itemView.findViewById(R.id.image4);
            tv_name = itemView.findViewById(R.id.tv_group_name);
            tv_tag = itemView.findViewById(R.id.tv_count);
            icon = itemView.findViewById(R.id.group_icon);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView name;


        public SubItemViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.child_image);
            name = itemView.findViewById(R.id.child_textName);
        }
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_listview, parent, false);

        return new GroupItemViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.children_listview, parent, false);

        return new SubItemViewHolder(v);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupItemIndex) {

        GroupItemViewHolder groupItemHolder = (GroupItemViewHolder) holder;
        AsSort asSort = (AsSort) dts.get(groupItemIndex).getGroupItem();
        // count picks how many of the first four URLs are loaded. For example, 3 URLs fill image1
        // to image3 and leave image4 empty; a group without URLs gets the fallback below.
        int count = asSort.getIconUrlLists().size();
        // A recycled row may still show (or still be loading) another group's icons: every slot is
        // emptied and its load cancelled first.
        Glide.clear(groupItemHolder.image1);
        Glide.clear(groupItemHolder.image2);
        Glide.clear(groupItemHolder.image3);
        Glide.clear(groupItemHolder.image4);
        // Removes the fallback color an earlier bind may have set on image1, which would otherwise
        // stay behind the icons of a group that has URLs.
        groupItemHolder.image1.setBackgroundResource(0);

        // URLs past the fourth are ignored; with 6 URLs, only indexes 0 to 3 are loaded.
        if (count >= 4) {
            Glide.with(mContext).load(asSort.getIconUrlLists().get(0)).into(groupItemHolder.image1);
            Glide.with(mContext).load(asSort.getIconUrlLists().get(1)).into(groupItemHolder.image2);
            Glide.with(mContext).load(asSort.getIconUrlLists().get(2)).into(groupItemHolder.image3);
            Glide.with(mContext).load(asSort.getIconUrlLists().get(3)).into(groupItemHolder.image4);
        } else if (count > 0 && count < 4) {
            if (count == 1) {
                Glide.with(mContext).load(asSort.getIconUrlLists().get(0)).into(groupItemHolder.image1);
            } else if (count == 2) {
                Glide.with(mContext).load(asSort.getIconUrlLists().get(0)).into(groupItemHolder.image1);
                Glide.with(mContext).load(asSort.getIconUrlLists().get(1)).into(groupItemHolder.image2);
            } else if (count == 3) {
                Glide.with(mContext).load(asSort.getIconUrlLists().get(0)).into(groupItemHolder.image1);
                Glide.with(mContext).load(asSort.getIconUrlLists().get(1)).into(groupItemHolder.image2);
                Glide.with(mContext).load(asSort.getIconUrlLists().get(2)).into(groupItemHolder.image3);
            }
        } else {
            // Reached only when the URL list is empty (count 0).
            groupItemHolder.image1.setBackgroundResource(R.color.antiquewhite);
        }
        groupItemHolder.tv_name.setText(asSort.getName());
        // Concatenating with empty strings turns the int into a String, because setText(int) would
        // treat the number as a resource id.
        groupItemHolder.tv_tag.setText("" + asSort.getCount() + "");
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupItemIndex, final int subItemIndex) {
        // The item is read before the group check, so a bad group or sub index throws here
        // whatever the branch.
        Object object = dts.get(groupItemIndex).getSubItems().get(subItemIndex);

        SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;

        // Groups 0 to 5 must hold PackageModDtosBean items and group 6 ModeApp items, matching
        // MyAppListAsSortAdapter.getChild.
        if (groupItemIndex < 6 && groupItemIndex >= 0) {
            AppResultBean.ResultBean.PackageModDtosBean modDtosBean = (AppResultBean.ResultBean.PackageModDtosBean) object;
            Glide.with(mContext).load(modDtosBean.getIcon()).into(subItemViewHolder.mImage);
            subItemViewHolder.name.setText(modDtosBean.getAppName());

        } else if (groupItemIndex == 6) {

            // getPackageMod() must return non-null here. A group index above 6 matches neither
            // branch and leaves the holder's image and name unchanged.
            AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp modeApp = (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp) object;

            Glide.with(mContext).load(modeApp.getPackageMod().getIcon()).into(subItemViewHolder.mImage);
            subItemViewHolder.name.setText(modeApp.getPackageMod().getAppName());
        }


    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder groupItemHolder, int groupItemIndex) {
        // isExpand comes from the base class and is passed on as is; without a listener, the click
        // is only logged.
        LogUtil.d(isExpand + "    " + groupItemIndex);
        if (onClickGroupItemLister != null) {
            onClickGroupItemLister.ClickItem(isExpand, groupItemIndex);
        }
    }

    @Override
    public void onSubItemClick(SubItemViewHolder subItemHolder, int groupItemIndex, int subItemIndex) {


    }

    /**
     * Receives the expand state and the group index of each clicked group row.
     */
    public interface OnClickGroupItemLister {
        public void ClickItem(boolean isExpand, int groupItemIndex);
    }


}
