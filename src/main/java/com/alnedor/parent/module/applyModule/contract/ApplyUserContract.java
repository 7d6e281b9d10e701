/*
 * Declares the view, presenter and model interfaces for a one-day usage request: the view toggles
 * a loading dialog and receives a bean or error message, and the presenter repeats the view's two
 * callbacks.
 */
package com.alnedor.parent.module.applyModule.contract;

import com.alnedor.parent.module.applyModule.bean.ApplyUseInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserBean;

public interface ApplyUserContract {
    interface View{
        void showDialog();

        void dismissDialog();

        void getDayStatisticsSuccess(ApplyUserBean applyUserBean);

        void getDayStatisticsError(String msg);


    }
    interface Presenter{
        void getDayStatistics(ApplyUseInput applyUseInput);

        void getDayStatisticsSuccess(ApplyUserBean applyUserBean);

        void getDayStatisticsError(String msg);


    }
    interface Model {
        /**
         * Takes the same input object the presenter receives.
         */
        void getDayStatistics(ApplyUseInput applyUseInput);

    }
}
