/*
 * Actions that the WebView's context must implement: close, share, join a group, and log in again.
 */
package com.brarelio.hongbao.h5;

public interface IH5InvokeAndroid {

    void closePage();

    void sharePage(String shareStr);

    void enlist(String groupId);

    void backToLogin();

}
