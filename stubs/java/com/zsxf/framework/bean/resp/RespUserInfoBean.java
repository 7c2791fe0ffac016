package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

/** Stand-in for the maker's client framework: the user info. */
public class RespUserInfoBean extends RespCommon {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private String userType;
        private String endDate;
        private String userName;
        private String avatar;

        public String getUserType() {
            return userType;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
