/*
 * Holds one row of app-tree data. Its fields carry annotations that mark which Node field each one
 * fills. Two constructors cover the two kinds of row, and tag is the only field that can be set
 * later.
 */
package com.alnedor.parent.module.appManage.tree;

/**
 * 应用树的一条数据: 分组(pId 为 "0")或分组下的应用, 由 TreeListViewAdapter 按注解转换为 Node
 */
public class TreeBean {

    @TreeNodeId
    private String id;
    @TreeNodePId
    private String pId;
    @TreeNodeLabel
    private String label;
    @TreeNodeTag
    private String tag;
    @TreeNodeUrl
    private String url;
    @TreePkgId
    private String pkgId;

    /**
     * 顶层分组
     */
    public TreeBean(String id, String label) {
        this.id = id;
        // A top-level group always gets pId "0". Its url, pkgId and tag stay null unless setTag is
        // called.
        this.pId = "0";
        this.label = label;
    }

    /**
     * 分组下的应用
     */
    public TreeBean(String id, String pId, String label, String url, long pkgId) {
        this.id = id;
        this.pId = pId;
        this.label = label;
        this.url = url;
        // The numeric package id is stored as text, so 42 becomes "42", which matches Node's
        // String pkgId.
        this.pkgId = String.valueOf(pkgId);
    }

    public String getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "TreeBean{" +
                "id='" + id + '\'' +
                ", pId='" + pId + '\'' +
                ", label='" + label + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
