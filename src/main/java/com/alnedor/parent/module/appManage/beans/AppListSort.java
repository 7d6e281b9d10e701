/*
 * Holds one app group for display: an id, a name, a count, and two app lists typed after
 * AppResultBean's category entries (datas) and custom-group entries (appLists). All values are set
 * and read through plain setters and getters, with no checks.
 */
package com.alnedor.parent.module.appManage.beans;

import com.alnedor.parent.module.appManage.beans.AppResultBean.ResultBean.ModeDtoBean.ModeCustomerGroupsBean.ModeApp;
import com.alnedor.parent.module.appManage.beans.AppResultBean.ResultBean.PackageModDtosBean;

import java.util.List;

public class AppListSort {
    private String id;
    private String name;
    /**
     * Set only through setCount; nothing here derives it from the size of either list.
     */
    private int count;
    /**
     * Same element type as ResultBean.packageModDtos, so each entry carries its own type code.
     */
    private List<PackageModDtosBean> datas;
    /**
     * Same element type as a custom group's modeApps; filled only through setAppLists.
     */
    private List<ModeApp> appLists;

    /**
     * Leaves every field at its default: strings and lists null, count 0.
     */
    public AppListSort(){

    }



    /**
     * 自定义 增加 编辑  添加包名下的apps
     */
    public AppListSort(String id, String name, List<PackageModDtosBean> datas) {
        // count and appLists are not set here; count stays 0 and appLists stays null until their
        // setters are called.
        this.id = id;
        this.name = name;
        this.datas = datas;
    }

    public List<ModeApp> getAppLists() {
        return appLists;
    }

    public void setAppLists(List<ModeApp> appLists) {
        this.appLists = appLists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PackageModDtosBean> getDatas() {
        return datas;
    }

    public void setDatas(List<PackageModDtosBean> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // Prints datas and appLists in full, so the output grows with the size of the lists.
        return "AppListSort{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                ", datas=" + datas +
                ", appLists=" + appLists +
                '}';
    }
}
