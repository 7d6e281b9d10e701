/*
 * Links the weekly statistics screen to its model. A request logs the input, shows the loading
 * dialog and asks the model to fetch. The model later calls back here with a result or an error,
 * and both paths dismiss the dialog before passing the outcome to the view. The constructor builds
 * the model with this presenter as its callback target, so each presenter has its own model.
 */
package com.alnedor.parent.module.applyModule.presenter;

import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekResult;
import com.alnedor.parent.module.applyModule.contract.AppUserWeekContract;
import com.alnedor.parent.module.applyModule.model.AppUserWeekModel;

import org.xutils.common.util.LogUtil;

public class AppUserWeekPresenter implements AppUserWeekContract.Presenter
{
    private AppUserWeekContract.View view ;
    private AppUserWeekContract.Model model ;

    public AppUserWeekPresenter(AppUserWeekContract.View view)
    {
        this.view=view;
        this.model= new AppUserWeekModel(this);
    }



    @Override
    public void getDurationStatistics(ApplyUserWeekInput input)
    {
        // input must not be null, because toString is called on it before the request.
        LogUtil.d(input.toString());
        view.showDialog();
        model.getDurationStatistics(input);
    }

    @Override
    public void getDurationStaticsSucc(ApplyUserWeekResult result)
    {
        view.dismissDialog();
        view.getDurationStaticsSucc(result);

    }

    @Override
    public void getDurationStaticsError(String msg)
    {
        view.dismissDialog();
        view.getDurationStaticsError(msg);

    }
}
