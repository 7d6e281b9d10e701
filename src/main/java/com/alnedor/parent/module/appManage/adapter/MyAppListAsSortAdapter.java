/*
 * Backs an ExpandableListView of app groups. Each group row shows its AsSort name, its count and
 * up to four icons loaded with Glide; each child row shows one app's icon and name. getChildView
 * gets its item from getChild, and both decide how to read the child by group position alone. So
 * the order in which the caller builds the groups fixes which bean type each group must hold. Both
 * lists are kept by reference, so the caller must refresh the adapter after changing them.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.AsSort;
import com.alnedor.parent.module.appManage.myview.CircleImageView;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Two-level list with one group per AsSort. Children come from the same index in
 * childrenListDatas, so both lists must keep the same length and order.
 */
public class MyAppListAsSortAdapter extends BaseExpandableListAdapter {

    private List<AsSort> parentListDatas;
    private List<List<Object>> childrenListDatas;
    /**
     * Context kept for the Glide loads in both row methods.
     */
    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;


    public MyAppListAsSortAdapter(Context mContext, List<AsSort> parentListDatas, List<List<Object>> childrenListDatas) {
        // Both lists are dereferenced here, so neither may be null when the adapter is built.
        LogUtil.d(parentListDatas.toString());
        LogUtil.d(childrenListDatas.toString());


        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.parentListDatas = parentListDatas;
        this.childrenListDatas = childrenListDatas;
    }

    @Override
    public int getGroupCount() {
        // The group count is parentListDatas.size() alone, e.g. 7 AsSort entries give groups 0 to
        // 6, the last of which getChild reads as ModeApp children.
        return parentListDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childrenListDatas has fewer entries than parentListDatas. An empty inner list
        // gives a group with no children.
        return childrenListDatas.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the AsSort itself, the same object getGroupView reads.
        return parentListDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Groups 0 to 5 must hold PackageModDtosBean children and group 6 must hold ModeApp
        // children; any other type there throws ClassCastException. Groups above 6 return null.
        if (groupPosition >= 0 && groupPosition < 6) {
            // The child lists are typed Object, so this cast is the only check on what the caller
            // stored.
            AppResultBean.ResultBean.PackageModDtosBean modDtosBean = (AppResultBean.ResultBean.PackageModDtosBean) childrenListDatas.get(groupPosition).get(childPosition);
            return modDtosBean;
        } else if (groupPosition == 6) {
            AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp modeApp = (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp) childrenListDatas.get(groupPosition).get(childPosition);
            return modeApp;
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds() returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Logs on every call, then returns the plain child position, so children at the same index
        // in different groups share an id.
        LogUtil.d(String.valueOf(childPosition));
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {


        // getIconUrlLists() must not return null. Its size decides how many of the four circle
        // images get a Glide load.
        List<String> arraylist = parentListDatas.get(groupPosition).getIconUrlLists();
        int count = arraylist.size();
        GroupHolder holder;
        // A new row is inflated on every call, so convertView is never reused and no holder is
        // tagged.
        convertView = mInflater.inflate(R.layout.group_listview, viewGroup, false);
        // The holder only groups the lookups for this call and is dropped when the method returns.
        holder = new GroupHolder();
        holder.image1 = convertView.findViewById(R.id.image1);
        holder.image2 = convertView.findViewById(R.id.image2);
        holder.image3 = convertView.findViewById(R.id.image3);
        holder.image4 = convertView.findViewById(R.id.image4);
        holder.tv_name = convertView.findViewById(R.id.tv_group_name);
        holder.tv_tag = convertView.findViewById(R.id.tv_count);
        holder.icon = convertView.findViewById(R.id.group_icon);
        // At most the first four URLs are shown. For example, 2 URLs fill image1 and image2, while
        // image3 and image4 keep the layout default. With no URLs, nothing is loaded.
        if (count >= 4) {

            Glide.with(mContext).load(arraylist.get(0)).into(holder.image1);
            Glide.with(mContext).load(arraylist.get(1)).into(holder.image2);
            Glide.with(mContext).load(arraylist.get(2)).into(holder.image3);
            Glide.with(mContext).load(arraylist.get(3)).into(holder.image4);

        } else if (count > 0 && count < 4) {
            // The three checks are exclusive, since count holds one value; each loads exactly
            // count images starting from image1.
            if (count == 1) {
                Glide.with(mContext).load(arraylist.get(0)).into(holder.image1);
            }
            if (count == 2) {
                Glide.with(mContext).load(arraylist.get(0)).into(holder.image1);
                Glide.with(mContext).load(arraylist.get(1)).into(holder.image2);

            }

            if (count == 3) {
                Glide.with(mContext).load(arraylist.get(0)).into(holder.image1);
                Glide.with(mContext).load(arraylist.get(1)).into(holder.image2);
                Glide.with(mContext).load(arraylist.get(2)).into(holder.image3);
            }

        }


        holder.tv_name.setText(parentListDatas.get(groupPosition).getName());
        // Concatenating with "" makes the count a String, so the CharSequence setText is used
        // instead of the int resource-id overload.
        holder.tv_tag.setText("" + parentListDatas.get(groupPosition).getCount());

        return convertView;
    }


    static class GroupHolder {
        /**
         * The four fixed image slots match the at-most-four icon rule in getGroupView.
         */
        CircleImageView image1, image2, image3, image4;
        TextView tv_name, tv_tag;
        ImageView icon;
    }

    /**
     * Kept in the row's tag by getChildView, so a recycled child row skips the view lookups.
     */
    static class ChildHolder {
        ImageView mImage;
        TextView name;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        LogUtil.d("groupPosition: " + groupPosition + " childPosition: " + childPosition);
        ChildHolder holder;
        // Row views are recycled through the tag. For groups 0 to 6 every bind sets both the image
        // and the name.
        if (convertView == null) {
            // Inflated with attachToRoot false, so the list, not the inflater, adds the row to its
            // parent.
            convertView = mInflater.inflate(R.layout.children_listview, viewGroup, false);
            holder = new ChildHolder();
            holder.mImage = convertView.findViewById(R.id.child_image);
            holder.name = convertView.findViewById(R.id.child_textName);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The child is fetched through getChild, so the position checks and casts there run first,
        // and a type mismatch throws before any view is touched.
        Object object = getChild(groupPosition, childPosition);

        // Same group-to-type split as getChild.
        if (groupPosition < 6 && groupPosition >= 0) {
            AppResultBean.ResultBean.PackageModDtosBean modDtosBean = (AppResultBean.ResultBean.PackageModDtosBean) object;
            // Glide's into on a recycled ImageView replaces any load still pending for the row's
            // previous child, so a late image cannot land on the wrong row.
            Glide.with(mContext).load(modDtosBean.getIcon()).into(holder.mImage);
            holder.name.setText(modDtosBean.getAppName());

        } else if (groupPosition == 6) {
            // The ModeApp wraps a PackageMod, and the icon and name come from that inner object
            // rather than from the ModeApp itself.
            AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp modeApp = (AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp) object;
            // getPackageMod() must be non-null for every ModeApp child.
            Glide.with(mContext).load(modeApp.getPackageMod().getIcon()).into(holder.mImage);
            holder.name.setText(modeApp.getPackageMod().getAppName());
        }


        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks to its click listener.
        return true;
    }


}
