/*
 * Holder for one category row: its id, name, count and image strings, written through setters with
 * no getters. The nested ChildEntity holds one app's image string and name, of which only the
 * image can be read back.
 */
package com.alnedor.parent.module.appManage.beans;

import java.util.List;

/**
 * 类别(父节点): 名称、应用数及预览图标
 */
public class ParentEnity {

    private String id;
    private String name;
    private int count;
    /**
     * Null until setIamges is called.
     */
    private List<String> iamges;

    public ParentEnity() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIamges(List<String> iamges) {
        this.iamges = iamges;
    }

    /**
     * 类别下的应用(子节点)
     */
    public static class ChildEntity {

        private String childImag;
        private String childName;

        public ChildEntity() {
        }

        public String getChildImag() {
            return childImag;
        }

        public void setChildImag(String childImag) {
            this.childImag = childImag;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }
    }
}
