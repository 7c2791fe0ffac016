/*
 * An InputFilter that caps a text field at mMaxLength characters, shows a toast whenever an edit
 * would go over the cap, and keeps only the part that fits.
 */
package com.ralvotia.violin.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.Toast;

public class MaxTextLengthUtils implements InputFilter {
    private int mMaxLength;
    private Context contxt;
    private ImageView deleteBtn;

    public MaxTextLengthUtils(int maxLength, Context contxt) {
        mMaxLength = maxLength;
        this.contxt = contxt;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 还可输入的字符数（选中区域会被替换，不计入）
        int keepLength = mMaxLength - (dest.length() - (dend - dstart));
        // 本次输入的字符数
        int inputLength = end - start;
        // Example: with a limit of 10, current text of 8 and a selection of 2 being replaced,
        // keepLength is 4; typing 6 characters shows the toast and inserts only the first 4.
        if (keepLength < inputLength) {
            Toast.makeText(contxt, "不得超过"+mMaxLength+"个字符", Toast.LENGTH_LONG).show();
        }

        if (source.length() == 0) {
        }
        // 已到达输入字符上限时，禁止输入
        if (keepLength <= 0) {
            return "";
        }
        // 返回null表示继续输入
        if (keepLength >= inputLength) {
            return null;
        }
        // 只截取可输入长度的字符串输入文本中。
        return source.subSequence(start, keepLength + start);

    }
}
