package com.brarelio.hongbao.h5;

import com.brarelio.hongbao.h5.SafeWebViewBridge.InjectedChromeClient;

public class GuMiChromeClient extends InjectedChromeClient {

  /**
   * Creates a new instance.
   *
   * @param injectedName
   *            the name of the object to inject into the WebView's JavaScript context
   * @param injectedCls
   *            the Class that should be used for reflection
   */
  public GuMiChromeClient(String injectedName, Class injectedCls) {
    // The injected name and class pass straight through; this subclass adds no behaviour.
    super(injectedName, injectedCls);
  }

}
