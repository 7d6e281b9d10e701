/*
 * Binds a list of AppListSort groups to an expandable list. Each group row shows its name, its
 * count and icons of up to its first four child apps. Each child row shows one app's icon and
 * name. Group rows reuse a GroupHolder that keeps the Glide targets of its pending icon loads, so
 * a recycled row can cancel them before binding again.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.AppListSort;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Each AppListSort group holds its children in one of two places: getDatas() (PackageModDtosBean) or
 * getAppLists() (ModeApp). Whenever getDatas() is non-null it takes precedence, in every method
 * below.
 */
public class MyAppListSortAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private List<AppListSort> appListsGroups;
    /**
     * Working references to the most recent group's child list, reassigned by getChild and
     * getGroupView. They are not tied to any fixed position.
     */
    private List<AppResultBean.ResultBean.PackageModDtosBean> childrens1;
    private List<AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp> childrens2;


    /**
     * The list is held, not copied. Because toString is called on it for logging, a null list
     * throws here.
     */
    public MyAppListSortAdapter(Context mContext, List<AppListSort> appListsGroups) {
        this.mContext = mContext;
        this.appListsGroups = appListsGroups;
        mInflater = LayoutInflater.from(mContext);
        LogUtil.d(appListsGroups.toString());
    }
    private List<String> urls=new ArrayList<>();

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, but the other methods index it without this check.
        return appListsGroups == null ? 0 : appListsGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If a group has neither list, getAppLists() is dereferenced and the call throws.
        return appListsGroups.get(groupPosition).getDatas() != null ? appListsGroups.get(groupPosition).getDatas().size() : appListsGroups.get(groupPosition).getAppLists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return appListsGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object o;
        if (appListsGroups.get(groupPosition).getDatas() != null) {
            childrens1 = appListsGroups.get(groupPosition).getDatas();
            o = childrens1.get(childPosition);
        } else {
            childrens2 = appListsGroups.get(groupPosition).getAppLists();
            o = childrens2.get(childPosition);
        }

        return o;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Points the matching working field at this group's list for the icon branches below.
        if (appListsGroups.get(groupPosition).getDatas() != null) {
            childrens1 = appListsGroups.get(groupPosition).getDatas();
        } else {
            childrens2 = appListsGroups.get(groupPosition).getAppLists();
        }
        final GroupHolder groupHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_listview, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.tv_name = convertView.findViewById(R.id.tv_group_name);
            groupHolder.tv_tag = convertView.findViewById(R.id.tv_count);
            groupHolder.icon = convertView.findViewById(R.id.group_icon);
            // the group's icon goes in the row's first icon slot
            groupHolder.mAvatarView = convertView.findViewById(R.id.image1);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Loads started by an earlier bind of this row are cancelled, so none of them sets another
        // group's icon here.
        for (SimpleTarget<GlideDrawable> target : groupHolder.targets) {
            Glide.clear(target);
        }
        groupHolder.targets.clear();

        groupHolder.mAvatarView.invalidate();
        // In a group with only the first list, no children shows the default icon, and otherwise
        // the first four or fewer icons are loaded. Every load targets the one avatar view, so the
        // one that finishes last is shown. For example, 6 children start 4 loads for indices 0 to
        // 3.
        if (appListsGroups.get(groupPosition).getDatas() != null && appListsGroups.get(groupPosition).getAppLists() == null) {
            if (appListsGroups.get(groupPosition).getDatas().size() == 0) {
                groupHolder.mAvatarView.setImageResource(R.mipmap.default_app);
            } else if (childrens1.size() > 0 && childrens1.size() <= 4) {
                for (int j = 0; j < childrens1.size(); j++) {
                    final GroupHolder finalgroupHolder = groupHolder;
                    String icon = appListsGroups.get(groupPosition).getDatas().get(j).getIcon();
                    groupHolder.targets.add(Glide.with(mContext).load(icon).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            finalgroupHolder.mAvatarView.setImageDrawable(resource);

                        }
                    }));
                }
            } else if (childrens1.size() > 4) {
                for (int j = 0; j < 4; j++) {
                    String icon = childrens1.get(j).getIcon();
                    Log.d("TAG"+j, icon);
                    final GroupHolder finalgroupHolder = groupHolder;
                    groupHolder.targets.add(Glide.with(mContext).load(icon).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            finalgroupHolder.mAvatarView.setImageDrawable(resource);

                        }
                    }));
                }
            }

        }
       // The & evaluates both sides and gives the same result as &&. A group that holds both lists
       // matches neither icon branch, so its avatar gets no new image here.
       boolean flag=appListsGroups.get(groupPosition).getAppLists() != null & (appListsGroups.get(groupPosition).getDatas() == null);
        if (flag){
            if (childrens2.size() == 0) {
                groupHolder.mAvatarView.setImageResource(R.mipmap.default_app);
            } else if (childrens2.size() > 0 && childrens2.size() <= 4) {
                for (int j = 0; j < childrens2.size(); j++) {
                    String icon = childrens2.get(j).getPackageMod().getIcon();
                    final GroupHolder finalgroupHolder = groupHolder;
                    groupHolder.targets.add(Glide.with(mContext).load(icon).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            finalgroupHolder.mAvatarView.setImageDrawable(resource);

                        }
                    }));
                }
            } else if (childrens2.size() >= 4) {
                for (int j = 0; j < 4; j++) {
                    String icon = childrens2.get(j).getPackageMod().getIcon();
                    final GroupHolder finalgroupHolder = groupHolder;
                    groupHolder.targets.add(Glide.with(mContext).load(icon).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            finalgroupHolder.mAvatarView.setImageDrawable(resource);

                        }
                    }));
                }
            }
        }

        groupHolder.tv_name.setText(appListsGroups.get(groupPosition).getName());
        // The number shown comes from the group's getCount, not from the size of its child list.
        groupHolder.tv_tag.setText(appListsGroups.get(groupPosition).getCount() + "");
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.children_listview, parent, false);
            childHolder = new ChildHolder();
            childHolder.mImage = convertView.findViewById(R.id.child_image);
            childHolder.name = convertView.findViewById(R.id.child_textName);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Child rows read the group's list directly instead of the working fields.
        if (appListsGroups.get(groupPosition).getDatas() != null) {
            Glide.with(mContext).load(appListsGroups.get(groupPosition).getDatas().get(childPosition).getIcon()).into(childHolder.mImage);
            childHolder.name.setText(appListsGroups.get(groupPosition).getDatas().get(childPosition).getAppName());
        } else {
            Glide.with(mContext).load(appListsGroups.get(groupPosition).getAppLists().get(childPosition).getPackageMod().getIcon()).into(childHolder.mImage);
            childHolder.name.setText(appListsGroups.get(groupPosition).getAppLists().get(childPosition).getPackageMod().getAppName());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * targets holds this row's in-flight icon loads. getGroupView clears and cancels them at the
     * start of each bind.
     */
    static class GroupHolder {
        ImageView icon, mAvatarView;
        TextView tv_name, tv_tag;
        List<SimpleTarget<GlideDrawable>> targets = new ArrayList<>();
    }

    static class ChildHolder {
        ImageView mImage;
        TextView name;
    }
}
