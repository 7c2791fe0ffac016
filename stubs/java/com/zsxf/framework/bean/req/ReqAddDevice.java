package com.zsxf.framework.bean.req;

/** Stand-in for the maker's client framework: the device report. */
public class ReqAddDevice {
    private String appId;
    private String channelId;
    private String deviceNo;
    private String deviceName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
