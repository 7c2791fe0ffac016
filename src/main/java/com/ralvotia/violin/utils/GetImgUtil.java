/*
 * Maps a picture name string to the drawable resource id with the same name, using a fixed switch
 * over the practice, classroom and shangxi pictures; names not in the switch give 0.
 */
package com.ralvotia.violin.utils;

import com.blankj.utilcode.util.StringUtils;
import com.ralvotia.violin.R;

/**
 * 获取图片的工具类
 */
public class GetImgUtil {


    /**
     * Returns 0 for a null or empty name and for any unmatched name, so callers must treat 0 as no
     * image, since 0 is not a valid resource id.
     */
    public static Integer getImg(String name) {
        Integer img = 0;
        // The empty check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (StringUtils.isEmpty(name)) {
            return img;
        }
        // Each case string equals its R.drawable field name, so adding a picture means adding both
        // the resource and a matching case here.
        switch (name) {
            case "practice1_pic"://0
                img = R.drawable.practice1_pic;
                break;
            case "practice2_pic"://1
                img = R.drawable.practice2_pic;
                break;
            case "practice3_pic"://2
                img = R.drawable.practice3_pic;
                break;
            case "practice4_pic"://3
                img = R.drawable.practice4_pic;
                break;
            case "practice5_pic"://4
                img = R.drawable.practice5_pic;
                break;
            case "classroom1_pic"://5
                img = R.drawable.classroom1_pic;
                break;
            case "classroom2_pic"://6
                img = R.drawable.classroom2_pic;
                break;
            case "classroom3_pic"://7
                img = R.drawable.classroom3_pic;
                break;
            case "classroom4_pic"://8
                img = R.drawable.classroom4_pic;
                break;
            case "classroom5_pic"://9
                img = R.drawable.classroom5_pic;
                break;
            case "classroom6_pic"://10
                img = R.drawable.classroom6_pic;
                break;
            case "shangxi_pic"://11
                img = R.drawable.shangxi_pic;
                break;
            case "shangxi1_pic"://12
                img = R.drawable.shangxi1_pic;
                break;
            case "shangxi2_pic"://13
                img = R.drawable.shangxi2_pic;
                break;
            case "shangxi3_pic"://14
                img = R.drawable.shangxi3_pic;
                break;
            case "shangxi4_pic"://15
                img = R.drawable.shangxi4_pic;
                break;
            case "shangxi5_pic"://16
                img = R.drawable.shangxi5_pic;
                break;
            case "shangxi6_pic"://17
                img = R.drawable.shangxi6_pic;
                break;
        }
        return img;
    }

}
