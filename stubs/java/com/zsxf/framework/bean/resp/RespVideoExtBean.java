package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

/** Stand-in for the maker's client framework: a page of lessons and their total. */
public class RespVideoExtBean extends RespCommon {
    private String total;
    private List<VideoExtBean> rows;

    public String getTotal() {
        return total;
    }

    public List<VideoExtBean> getRows() {
        return rows;
    }
}
