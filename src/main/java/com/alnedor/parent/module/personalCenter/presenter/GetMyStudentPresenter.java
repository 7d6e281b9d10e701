/*
 * Loads the current student's info by handing an Id to GetMyStudentModel. The model's result,
 * either a MyStudentInfoBean or an error string, is forwarded straight to the view.
 */
package com.alnedor.parent.module.personalCenter.presenter;

import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.beans.MyStudentInfoBean;
import com.alnedor.parent.module.personalCenter.contract.GetMyStudentContract;
import com.alnedor.parent.module.personalCenter.model.GetMyStudentModel;

public class GetMyStudentPresenter implements GetMyStudentContract.Presenter {

    /**
     * Unlike the other presenters, these fields are package-private. Both are set once in the
     * constructor.
     */
    GetMyStudentContract.View view;
    GetMyStudentContract.Model model;

    public GetMyStudentPresenter(GetMyStudentContract.View view) {
        this.view = view;
        model = new GetMyStudentModel(this);
    }


    @Override
    public void GetMyStudentBean(Id bean) {
        model.GetMyStudentBean(bean);
    }

    @Override
    public void GetMyStudentBeanSucc(MyStudentInfoBean myStudentInfoBean) {
        view.GetMyStudentBeanSucc(myStudentInfoBean);
    }

    @Override
    public void GetMyStudentBeanErr(String e) {
        view.GetMyStudentBeanErr(e);
    }
}
