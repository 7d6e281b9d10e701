/*
 * Declares the password-change contract: a Model request taking a ChangePassWordBean, View success
 * and error callbacks, and a Presenter carrying both sides' signatures.
 */
package com.alnedor.parent.module.main.contract;

import com.alnedor.parent.module.main.bean.ChangePassWordBean;

public interface ChangePassWordContract {

  interface Model {

    void updatePwdInfo(ChangePassWordBean basebean);

  }

  interface View {

    void updatePwdInfoSucc();

    void updatePwdInfoError(String info);

  }

  interface Presenter {

    void updatePwdInfo(ChangePassWordBean basebean);

    void updatePwdInfoSucc();

    void updatePwdInfoError(String info);

  }

}
