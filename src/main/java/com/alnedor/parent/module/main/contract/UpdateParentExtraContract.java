/*
 * Declares an update of parent extra info: the request takes an UpdatePrentExtraBean, while the
 * success callback returns a GetParentExtraBean, a different type.
 */
package com.alnedor.parent.module.main.contract;

import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.bean.UpdatePrentExtraBean;

public interface UpdateParentExtraContract {

  interface Model {

    void updateParentExtraInfo(UpdatePrentExtraBean info);

  }

  interface View {

    void updateParentExtraInfoSucc(GetParentExtraBean info);

    void updateParentExtraInfoErr(String info);

  }

  /**
   * Repeats the Model request and both View callbacks.
   */
  interface Presenter {

    void updateParentExtraInfo(UpdatePrentExtraBean info);

    void updateParentExtraInfoSucc(GetParentExtraBean info);

    void updateParentExtraInfoErr(String info);

  }

}
