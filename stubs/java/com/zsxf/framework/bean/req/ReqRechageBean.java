package com.zsxf.framework.bean.req;

/** Stand-in for the maker's client framework: the products request. */
public class ReqRechageBean {
    private String appId;
    private String useType;
    private String productCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
