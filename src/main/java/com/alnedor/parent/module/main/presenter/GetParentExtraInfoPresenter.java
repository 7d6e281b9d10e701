/*
 * Relays a fetch of the parent's extra information. The view calls getParentExtraInfo, the model
 * performs the request, and the bean or error string comes back through this class to the view
 * unchanged.
 */
package com.alnedor.parent.module.main.presenter;

import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.contract.GetParentExtraInfoContract;
import com.alnedor.parent.module.main.model.GetParentExtraInfoModel;

public class GetParentExtraInfoPresenter implements GetParentExtraInfoContract.Presenter {
    GetParentExtraInfoContract.View view ;
    GetParentExtraInfoContract.Model model ;

    public GetParentExtraInfoPresenter(GetParentExtraInfoContract.View view){
        this.view = view ;
        // The model is built here, so a presenter is ready to send requests as soon as it is
        // constructed. The view field is read on every callback.
        model = new GetParentExtraInfoModel(this);
    }
    @Override
    public void getParentExtraInfo() {
        model.getParentExtraInfo();
    }
    @Override
    public void getParentExtraInfoSucc(GetParentExtraBean info) {
        view.getParentExtraInfoSucc(info);
    }
    @Override
    public void getParentExtraInfoError(String e) {
        view.getParentExtraInfoError(e);
    }
}
