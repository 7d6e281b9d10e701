// Stand-in for the QQ sign-in SDK (com.tencent.tauth / com.tencent.connect): no registry serves it, and QQ sign-in
// is an outside sign-in service. This plain stand-in does not reach any network: its login completes with the identity
// of a fixed test account (Tencent.Account, which a test may change), so the project's code runs; only the members
// the code calls.
package com.tencent.tauth;

/**
 * Told how a call ends: its answer (a JSONObject), an error, or the user's cancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
