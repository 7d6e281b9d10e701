/*
 * Declares a parameterless fetch of parent extra info, with a GetParentExtraBean on success and a
 * String on failure.
 */
package com.alnedor.parent.module.main.contract;

import com.alnedor.parent.module.main.bean.GetParentExtraBean;

public interface GetParentExtraInfoContract {

  interface Model {

    void getParentExtraInfo();

  }

  interface View {

    void getParentExtraInfoSucc(GetParentExtraBean info);

    void getParentExtraInfoError(String info);

  }

  /**
   * Repeats the Model request and both View callbacks.
   */
  interface Presenter {

    void getParentExtraInfo();

    void getParentExtraInfoSucc(GetParentExtraBean info);

    void getParentExtraInfoError(String info);

  }

}
