package me.leefeng.promptlibrary;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the promptlibrary dialog: each prompt is a toast with its text. */
public class PromptDialog {
    private final Activity activity;
    private Toast toast;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showError(String text) {
        show(text);
    }

    public void showSuccess(String text) {
        show(text);
    }

    private void show(String text) {
        dismiss();
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
