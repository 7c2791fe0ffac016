package com.zsxf.framework.bean;

import java.util.List;

/** Stand-in for the maker's client framework: a page of successful orders. */
public class SuccOrderDataBean extends RespCommon {
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() {
        return rows;
    }
}
