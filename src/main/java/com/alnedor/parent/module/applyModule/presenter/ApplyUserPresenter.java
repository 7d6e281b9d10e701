/*
 * Drives the daily statistics request between view and model. getDayStatistics shows the loading
 * dialog and starts the fetch. The model's success or error callback then dismisses the dialog and
 * forwards the bean or message to the view.
 */
package com.alnedor.parent.module.applyModule.presenter;

import com.alnedor.parent.module.applyModule.bean.ApplyUseInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserBean;
import com.alnedor.parent.module.applyModule.contract.ApplyUserContract;
import com.alnedor.parent.module.applyModule.model.ApplyUserModel;

public class ApplyUserPresenter implements ApplyUserContract.Presenter
{
    private ApplyUserContract.View view ;
    private ApplyUserContract.Model model ;

    public ApplyUserPresenter(ApplyUserContract.View view)
    {
        this.view=view;
        // The model keeps this presenter as the target of its callbacks, so results come back to
        // the methods below.
        this.model= new ApplyUserModel(this);
    }

    @Override
    public void getDayStatistics(ApplyUseInput input)
    {
        view.showDialog();
        model.getDayStatistics(input);
    }

    @Override
    public void getDayStatisticsSuccess(ApplyUserBean bean)
    {
        view.dismissDialog();
        view.getDayStatisticsSuccess(bean);

    }

    @Override
    public void getDayStatisticsError(String msg)
    {
        view.dismissDialog();
        view.getDayStatisticsError(msg);

    }


}
