package com.zsxf.framework.pay.alipay;

/** Stand-in for the maker's client framework: the outcome of an Alipay payment. */
public interface NotifyListener {
    void success(Object obj);

    void error(Object obj);
}
