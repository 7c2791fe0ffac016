package com.zsxf.framework.ad;

/** Stand-in for the maker's client framework: the outcomes of an ad request. */
public interface AdCallBackListener {
    void success(String str);

    void fail(String str);

    void error(String str);

    void onTimeout(String str);

    void close(String str);
}
