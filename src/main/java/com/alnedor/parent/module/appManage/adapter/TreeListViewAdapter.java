/*
 * Builds a tree for a ListView from plain data objects. Fields marked with the TreeNode
 * annotations are read by reflection into Node objects, which are linked to parents by matching
 * pId to id and laid out in preorder from each root. mAllNodes keeps that full order, while mNodes
 * is the visible subset the ListView shows, so every position the ListView passes in indexes
 * mNodes. Clicking a row with children flips its expand flag, recomputes icons and rebuilds
 * mNodes. Subclasses only supply row views.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.tree.Node;
import com.alnedor.parent.module.appManage.tree.TreeNodeId;
import com.alnedor.parent.module.appManage.tree.TreeNodeLabel;
import com.alnedor.parent.module.appManage.tree.TreeNodePId;
import com.alnedor.parent.module.appManage.tree.TreeNodeTag;
import com.alnedor.parent.module.appManage.tree.TreeNodeUrl;
import com.alnedor.parent.module.appManage.tree.TreePkgId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形 ListView 的 Adapter: 按注解把数据转换为节点, 点击有子节点的行展开/收起
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * 全部节点(按树的先序排列)
     */
    private List<Node> mAllNodes;
    /**
     * 当前显示的节点
     */
    private List<Node> mNodes;

    private OnChildrenItemClickListener onChildrenItemClickListener;
    private OnChildrenItemLongClickListener onChildrenItemLongClickListener;

    /**
     * 点击行的回调
     */
    public interface OnChildrenItemClickListener {
        void onClick(Node node, int position);
    }

    /**
     * 长按行的回调
     */
    public interface OnChildrenItemLongClickListener {
        void onItemLongClick(Node node, int position);
    }

    public void setOnChildrenItemClickListener(OnChildrenItemClickListener onChildrenItemClickListener) {
        this.onChildrenItemClickListener = onChildrenItemClickListener;
    }

    public void setOnChildrenItemLongClickListener(OnChildrenItemLongClickListener onChildrenItemLongClickListener) {
        this.onChildrenItemLongClickListener = onChildrenItemLongClickListener;
    }

    /**
     * @param defaultExpandLevel 层级小于它的节点默认展开
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // Both lists are built here, before the listeners below can fire, because those listeners
        // index mNodes by the clicked position.
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        mNodes = filterVisibleNode(mAllNodes);

        // The listeners go on the ListView passed in, which is expected to use this adapter,
        // because the clicked position is looked up in mNodes.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mNodes.get(position);
                // The expand state changes before the outside listener runs, so the listener sees
                // the updated list. Leaf rows change nothing but are still reported.
                expandOrCollapse(node);
                if (onChildrenItemClickListener != null) {
                    onChildrenItemClickListener.onClick(node, position);
                }
            }
        });
        mTree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onChildrenItemLongClickListener != null) {
                    onChildrenItemLongClickListener.onItemLongClick(mNodes.get(position), position);
                }
                // Returns true even when no listener is set, so the long press is always consumed
                // and no item click follows it.
                return true;
            }
        });
    }

    /**
     * 有子节点时切换展开状态并刷新
     */
    private void expandOrCollapse(Node node) {
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // Icons are recomputed for all nodes, not just this one, and then the visible list is
            // rebuilt from the full preorder list, so the shown order always follows the tree.
            setNodeIcon(mAllNodes);
            mNodes = filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are visible positions, so they change whenever a row above expands or collapses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        return getView(node, position, convertView, parent);
    }

    public abstract View getView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * 数据 -> 节点, 建立父子关系, 按先序排列
     */
    private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = convertDataToNodes(datas);
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            // Only roots start a walk; every other node reaches the result through its parent's
            // children list.
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 0);
            }
        }
        setNodeIcon(result);
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int level) {
        result.add(node);
        // Example: defaultExpandLevel 1 expands roots at level 0 but not their children, since 1 >
        // 1 is false. A value of 0 expands nothing.
        if (defaultExpandLevel > level) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, level + 1);
        }
    }

    private List<Node> convertDataToNodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            String id = null, pId = null, label = null, tag = null, url = null, pkgId = null;
            // getDeclaredFields sees only fields declared on the object's own class, not inherited
            // ones. A field carrying several of these annotations counts only for the first one in
            // this chain, and an annotation no field carries leaves that value null.
            for (Field field : t.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(t);
                // Any field type is turned into text with String.valueOf, while null stays null.
                String text = value == null ? null : String.valueOf(value);
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    id = text;
                } else if (field.getAnnotation(TreeNodePId.class) != null) {
                    pId = text;
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    label = text;
                } else if (field.getAnnotation(TreeNodeTag.class) != null) {
                    tag = text;
                } else if (field.getAnnotation(TreeNodeUrl.class) != null) {
                    url = text;
                } else if (field.getAnnotation(TreePkgId.class) != null) {
                    pkgId = text;
                }
            }
            nodes.add(new Node(id, pId, label, tag, url, pkgId));
        }

        // 按 pId 建立父子关系
        for (Node child : nodes) {
            for (Node parent : nodes) {
                // Each child takes the first other node whose id equals its pId, so with duplicate
                // ids the earliest node gets the children. Nodes with a null id never become
                // parents. The nested loops cost n × n comparisons.
                if (parent != child && parent.getId() != null && parent.getId().equals(child.getpId())) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                    break;
                }
            }
        }
        return nodes;
    }

    private void setNodeIcon(List<Node> nodes) {
        for (Node node : nodes) {
            if (node.isLeaf()) {
                // Leaves get -1 instead of a drawable id.
                node.setIcon(-1);
            } else {
                node.setIcon(node.isExpand() ? R.mipmap.icon_back_xia : R.mipmap.back_gray);
            }
        }
    }

    private List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                result.add(node);
            }
        }
        return result;
    }
}
