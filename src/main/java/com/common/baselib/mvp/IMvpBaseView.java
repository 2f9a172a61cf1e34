package com.common.baselib.mvp;

/**
 * MVP 的 view 基类型
 */
public interface IMvpBaseView {
}
