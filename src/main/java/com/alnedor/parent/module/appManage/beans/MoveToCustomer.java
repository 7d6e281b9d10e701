/*
 * Request body that moves a list of package ids into a custom mode group, identified by
 * modeCustomerGroupId, for one student.
 */
package com.alnedor.parent.module.appManage.beans;

import java.util.List;

public class MoveToCustomer {


    /**
     * modeCustomerGroupId : 58a6984c-65db-4ffa-a935-dff675cf9c4d
     */

    private String modeCustomerGroupId;

    //学生id
    private Long studentUserId;
    private List<Long> packageIds;

    public String getModeCustomerGroupId() {
        return modeCustomerGroupId;
    }

    public void setModeCustomerGroupId(String modeCustomerGroupId) {
        this.modeCustomerGroupId = modeCustomerGroupId;
    }

    /**
     * Unboxes the Long field, so calling this before setStudentUserId throws NullPointerException.
     */
    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public List<Long> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<Long> packageIds) {
        this.packageIds = packageIds;
    }

    /**
     * studentUserId is left out of this string.
     */
    @Override
    public String toString() {
        return "MoveToCustomer{" +
                "modeCustomerGroupId='" + modeCustomerGroupId + '\'' +
                ", packageIds=" + packageIds +
                '}';
    }
}
