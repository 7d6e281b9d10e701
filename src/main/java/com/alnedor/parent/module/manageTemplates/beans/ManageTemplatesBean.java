/*
 * Splits a "start-end" string: the start is the text before the first dash and the end is
 * everything after it. A string with no dash gives the whole string as both start and end. !isFree
 * is passed as the second argument.
 */
package com.alnedor.parent.module.manageTemplates.beans;

import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;

/**
 * 模板中的一个时间段: 名称、"开始-结束" 时间, 自由活动时间段不能编辑
 */
public class ManageTemplatesBean extends TimeUpdateBean {

    /**
     * @param time   "开始-结束", 如 "6:30-12:10"
     * @param isFree true 表示自由活动时间段
     */
    public ManageTemplatesBean(String name, String time, boolean isFree) {
        super(name, !isFree, time.split("-")[0], time.substring(time.indexOf("-") + 1));
    }
}
