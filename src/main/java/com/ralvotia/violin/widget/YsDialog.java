/*
 * Shows the privacy consent dialog only until the user agrees. If ys_agree is already stored, it
 * calls success at once. Otherwise it builds a message with two clickable links and shows a dialog
 * that cannot be cancelled. Agreeing stores the flag before calling success, and declining only
 * calls error.
 */
package com.ralvotia.violin.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralvotia.violin.currentActivity.CommentActivity;

/**
 * 隐私政策同意弹窗：同意后记住，下次启动直接进入；不同意则退出
 */
public class YsDialog {
    private static final String KEY_AGREE = "ys_agree";

    public interface YsDialogListener {
        void success();

        void error();
    }

    public static void showYsDialog(View parent, Activity activity, YsDialogListener listener) {
        // The default is false, so a first launch or cleared preferences always lead to the
        // dialog.
        if (SPUtils.getInstance().getBoolean(KEY_AGREE, false)) {
            listener.success();
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用小提琴教学！请您仔细阅读");
        link(text, activity, "《用户协议》", "用户协议", "app.protocol.url");
        text.append("和");
        link(text, activity, "《隐私政策》", "隐私政策", "app.privacy.url");
        text.append("，我们会按照政策收集和使用设备信息，用于提供课程和会员服务。点击“同意”即表示您已阅读并同意全部条款。");
        TextView message = new TextView(activity);
        message.setPadding(48, 32, 48, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpan links are drawn but never receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Saved before success runs, so the next showYsDialog call returns through the
                    // early branch.
                    SPUtils.getInstance().put(KEY_AGREE, true);
                    listener.success();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.error())
                .show();
    }

    private static void link(SpannableStringBuilder text, Activity activity, String label, String title, String keyword) {
        // The start is taken before appending, so the span covers exactly the label; for the first
        // link the prefix is 16 characters and the six-character label spans 16 to 22.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, CommentActivity.class).putExtra("title", title).putExtra("keyword", keyword));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
