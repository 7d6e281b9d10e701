/*
 * Passes an edited extra-information bean from the view to UpdateParentExtraModel. It returns the
 * server's GetParentExtraBean reply, or the error text, to the same view.
 */
package com.alnedor.parent.module.main.presenter;

import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.bean.UpdatePrentExtraBean;
import com.alnedor.parent.module.main.contract.UpdateParentExtraContract;
import com.alnedor.parent.module.main.model.UpdateParentExtraModel;

public class UpdateParentExtraPresenter implements UpdateParentExtraContract.Presenter {
    UpdateParentExtraContract.View view ;
    UpdateParentExtraContract.Model model ;

    public UpdateParentExtraPresenter(UpdateParentExtraContract.View view){
        this.view = view ;
        model = new UpdateParentExtraModel(this);
    }

    @Override
    public void updateParentExtraInfo(UpdatePrentExtraBean bean) {
        model.updateParentExtraInfo(bean);
    }
    /**
     * The success callback carries a GetParentExtraBean, not the UpdatePrentExtraBean that was
     * sent, so the view receives the reply's data.
     */
    @Override
    public void updateParentExtraInfoSucc(GetParentExtraBean bean) {
        view.updateParentExtraInfoSucc(bean);
    }
    @Override
    public void updateParentExtraInfoErr(String e) {
        view.updateParentExtraInfoErr(e);
    }
}
