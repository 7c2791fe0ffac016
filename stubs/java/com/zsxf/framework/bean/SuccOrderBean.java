package com.zsxf.framework.bean;

/** Stand-in for the maker's client framework: one successful order. */
public class SuccOrderBean {
    private String userName;
    private String times;
    private String name;

    public String getUserName() {
        return userName;
    }

    public String getTimes() {
        return times;
    }

    public String getName() {
        return name;
    }
}
