/*
 * Tree node for an expandable list. Each node holds its data strings, a parent link and a child
 * list. Depth, visibility and root or leaf status are all derived by walking those links. The
 * parent link and the child list are set separately, so the code that builds the tree must fill
 * both for getLevel, isRoot and isLeaf to agree.
 */
package com.alnedor.parent.module.appManage.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点
 */
public class Node {

    private String id;
    /**
     * 顶层节点的 pId 为 "0"
     */
    private String pId;
    private String label;
    private String tag;
    private String url;
    private String pkgId;
    /**
     * 有子节点时为展开/收起图标, 叶子节点为 -1
     */
    private int icon = -1;
    /**
     * Nodes start collapsed, so a new node's children stay hidden until it is expanded.
     */
    private boolean isExpand = false;
    private Node parent;
    /**
     * Never null. getChildren returns this same list, and children are added through it.
     */
    private List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String label, String tag, String url, String pkgId) {
        this.id = id;
        this.pId = pId;
        this.label = label;
        this.tag = tag;
        this.url = url;
        this.pkgId = pkgId;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getPkgId() {
        return pkgId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        // Decided only by the parent link, not by pId.
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 层级, 顶层为 0
     */
    public int getLevel() {
        // Recurses up the parent links. A node whose parent's parent is a root gets level 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时一并收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : children) {
                // Collapsing recurses through the whole subtree. Expanding leaves the children as
                // they are, so they reopen collapsed.
                node.setExpand(false);
            }
        }
    }

    /**
     * 所有上层节点都展开时才显示
     */
    public boolean isVisible() {
        // The recursion stops at a node with no parent, and such a node is always visible.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }

    @Override
    public String toString() {
        return "Node{" +
                "id='" + id + '\'' +
                ", pId='" + pId + '\'' +
                ", label='" + label + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
