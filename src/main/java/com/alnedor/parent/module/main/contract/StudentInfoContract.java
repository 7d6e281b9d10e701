/*
 * Declares two independent requests, a parameterless student-info fetch and a timeline fetch
 * driven by a TimeLineInput, each with its own success and failure callback.
 */
package com.alnedor.parent.module.main.contract;

import com.alnedor.parent.common.beans.MyBindStudentAsync;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;

public interface StudentInfoContract {

  interface Model {

    void getStudentInfo();

    void getTimeLineInfo(TimeLineInput input);

  }

  /**
   * Failures arrive as a message String; successes carry a MyBindStudentAsync or a TimeLineResult.
   */
  interface View {

    void getStudentInfoSuccess(MyBindStudentAsync MyBindStudentAsyncs);

    void getStudentInfoFail(String msg);

    void getTimeLineInfoSuccess(TimeLineResult timeLineResult);

    void getTimeLineInfoFail(String msg);
  }

  /**
   * Mirrors every Model and View method.
   */
  interface Presenter {

    void getStudentInfo();
    void getStudentInfoSuccess(MyBindStudentAsync MyBindStudentAsyncs);
    void getStudentInfoFail(String msg);
    void getTimeLineInfo(TimeLineInput input);
    void getTimeLineInfoSuccess(TimeLineResult timeLineResult);
    void getTimeLineInfoFail(String msg);

  }

}
