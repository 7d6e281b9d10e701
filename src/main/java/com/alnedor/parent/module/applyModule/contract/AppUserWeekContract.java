/*
 * Declares the view, presenter and model interfaces for a duration-statistics request: the view
 * toggles a loading dialog and receives a result or an error message, the presenter takes the
 * request and the same two callbacks, and the model takes the request.
 */
package com.alnedor.parent.module.applyModule.contract;

import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekResult;

public interface AppUserWeekContract {
    interface View {
        void showDialog();

        void dismissDialog();

        /**
         * Success callback carrying the parsed result; the presenter declares the same signature,
         * so a result can be handed from presenter to view unchanged.
         */
        void getDurationStaticsSucc(ApplyUserWeekResult applyUserWeekResult);

        void getDurationStaticsError(String msg);

    }


    interface Presenter{
        void getDurationStatistics(ApplyUserWeekInput applyUserWeekInput);

        void getDurationStaticsSucc(ApplyUserWeekResult applyUserWeekResult);

        void getDurationStaticsError(String msg);
    }

    interface Model {
        void getDurationStatistics(ApplyUserWeekInput applyUserWeekInput);

    }
}
