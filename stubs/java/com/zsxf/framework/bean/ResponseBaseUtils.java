package com.zsxf.framework.bean;

import com.google.gson.Gson;

/** Stand-in for the maker's client framework: reads the backend's answers. */
public class ResponseBaseUtils {

    /** The backend answers plain JSON, so the body comes back as it is. */
    public static String getRealResponse(String response) {
        return response;
    }

    public static boolean isSuccess(String response) {
        try {
            return "0".equals(new Gson().fromJson(response, RespCommon.class).getCode());
        } catch (Exception e) {
            return false;
        }
    }
}
