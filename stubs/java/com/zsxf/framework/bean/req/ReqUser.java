package com.zsxf.framework.bean.req;

/** Stand-in for the maker's client framework: the user info request. */
public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
