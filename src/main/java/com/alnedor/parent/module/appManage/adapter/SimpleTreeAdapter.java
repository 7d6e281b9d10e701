/*
 * Fills a ListView with tree nodes through TreeListViewAdapter, which gets the list, context, data
 * and default expand level from the constructor. getView reuses rows through a ViewHolder kept in
 * the view's tag. A node whose parent id is "0" is drawn as a group row, with a composite avatar
 * built from the icons of at most four of its children. Any other node is drawn as a single app
 * icon. Icon loads run asynchronously in Glide, and each holder keeps its composite-icon targets
 * so the next bind of that row can cancel them.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yiiguxing.compositionavatar.CompositionAvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.tree.Node;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {
    private static final String TAG = "SimpleTreeAdapter";

    /**
     * Shared by all rows: it holds the URLs of the first four children for the most recent bound
     * group that has more than four children, and it is emptied before each such fill.
     */
    private List<String> dataBean = new ArrayList<>();

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getView(final Node node, int position, View convertView,
                        ViewGroup parent) {
        Log.d(TAG, node.toString());
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_list_view, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // An icon value of -1 only hides the arrow; its image is still set below.
        if (node.getIcon() == -1) {
            viewHolder.iv_icon.setVisibility(View.GONE);
        } else {
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        }

        if (node.isExpand()) {
            viewHolder.iv_icon.setImageResource(R.mipmap.icon_back_xia);
        } else {
            viewHolder.iv_icon.setImageResource(R.mipmap.back_gray);
        }
        viewHolder.tv_name.setText(node.getLabel());

        // Comparing on getpId() throws NullPointerException if a node has no parent id.
        if (node.getpId().equals("0")) {
            viewHolder.iv_app_icon.setVisibility(View.GONE);
            viewHolder.group_view.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setText(node.getTag());
            // A copy, so trimming it below leaves the node's own children as they are.
            List<Node> treeBeans = new ArrayList<>(node.getChildren());
            LogUtil.d(treeBeans.toString());
            // Loads started by an earlier bind of this row are cancelled, so none of them adds its
            // icon after the clear below.
            for (SimpleTarget<GlideDrawable> target : viewHolder.targets) {
                Glide.clear(target);
            }
            viewHolder.targets.clear();
            // A group with no children shows a single default drawable instead of an empty
            // composite.
            if (treeBeans.size() == 0) {
                viewHolder.group_view.clearDrawable();
                viewHolder.group_view.addDrawable(mContext.getDrawable(R.mipmap.default_app));
            } else if (treeBeans.size() > 0 && treeBeans.size() <= 4) {
                viewHolder.group_view.clearDrawable();

                for (Node treeBean : treeBeans) {
                    Log.d("AAAA", treeBean.getUrl());
                    // Each drawable is added when its load finishes, so the order of pieces in the
                    // composite follows completion order and can differ from child order.
                    viewHolder.targets.add(Glide.with(mContext).load(treeBean.getUrl()).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            viewHolder.group_view.addDrawable(resource);
                        }
                    }));


                }

            } else if (treeBeans.size() > 4) {
                viewHolder.group_view.clearDrawable();
                // keep only the first four children for the composite icon
                List<Node> beans = treeBeans.subList(4, treeBeans.size());
                // Clearing a subList view removes those nodes from the copy only; the node keeps
                // all its children.
                beans.clear();
                dataBean.clear();
                // The fixed bound of 4 holds because this branch needs more than four children and
                // the trim above leaves exactly four. For example, 7 children become subList(4,
                // 7), and clearing it leaves indexes 0 to 3.
                for (int i = 0; i < 4; i++) {

                    String string = treeBeans.get(i).getUrl();

                    dataBean.add(string);

                    // dataBean was cleared before the loop, so dataBean.get(i) is the URL added on
                    // the line above.
                    viewHolder.targets.add(Glide.with(mContext).load(dataBean.get(i)).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            viewHolder.group_view.addDrawable(resource);
                        }
                    }));


                }

            }
        } else {
            viewHolder.iv_app_icon.setVisibility(View.VISIBLE);
            viewHolder.group_view.setVisibility(View.GONE);
            viewHolder.tv_tag.setVisibility(View.GONE);
            // If the load fails, R.mipmap.icon is shown in place of the app icon.
            Glide.with(mContext).load(node.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)//缓存多个尺寸
                    .error(R.mipmap.icon)
                    .into(viewHolder.iv_app_icon);
        }


        return convertView;
    }

    /**
     * Caches the views of one app_list_view row. iv_icon is the expand arrow, group_view the
     * composite icon for group rows, and iv_app_icon the single icon for other rows.
     */
    private final class ViewHolder {
        ImageView iv_icon, iv_app_icon;
        TextView tv_name, tv_tag;
        CompositionAvatarView group_view;//可拼图
        // 这一行上次绑定时发起的图标加载
        List<SimpleTarget<GlideDrawable>> targets = new ArrayList<>();

        ViewHolder(View v) {
            iv_icon = v.findViewById(R.id.iv_icon);
            group_view = v.findViewById(R.id.group_view);
            iv_app_icon = v.findViewById(R.id.iv_app_icon);
            tv_name = v.findViewById(R.id.tv_name);
            tv_tag = v.findViewById(R.id.tv_tag);
        }
    }
}
