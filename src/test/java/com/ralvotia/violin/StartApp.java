/*
 * Drives the app from the launch screen to each main tab and prints the text shown. It accepts the
 * consent dialog and advances the looper until the launch screen queues the next activity, then
 * builds MainActivity from that intent. It clicks each tab, waits until that tab's lists have
 * items, and prints the visible fragment.
 */
package com.ralvotia.violin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.currentActivity.StarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The app's start on Robolectric, its host here: starts the stand-in server, launches the launch
 * screen, agrees to the consent dialog, follows to the main screen and prints what each tab shows.
 * Run it with the README's start command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== 启动页: " + shadowOf(consent).getTitle());
        // The next activity is started asynchronously, so the wait below advances the main looper
        // in 100 ms steps until an intent is queued.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(star).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(star).getNextStartedActivity();
        // Building MainActivity from the queued intent gives it the extras the launch screen set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tab_home, R.id.tab_practice, R.id.tab_music};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // lists returns the smallest item count, so this waits until every shown list with an
            // id has at least one item.
            waitFor(() -> lists(main) > 0);
            System.out.println("== " + ((TextView) main.findViewById(tab)).getText());
            print(visible(main), "  ");
        }
    }

    private static View visible(Activity main) {
        // Returns the first fragment that is not hidden and has a view; with none it returns null,
        // which print and walk pass over without output.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Waits for the shown tab's lists to fill from the server. */
    private static int lists(Activity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Kept in an array so the lambda can lower it. Starting at Integer.MAX_VALUE makes the
        // method return 0 when no list matches, which keeps the caller waiting; lists of 4 and 20
        // items return 4.
        int[] min = {Integer.MAX_VALUE};
        walk(visible(main), v -> {
            // Lists without an id or not shown are skipped, so they never hold up the wait.
            if (v instanceof RecyclerView && v.getId() != View.NO_ID && v.isShown()) {
                min[0] = Math.min(min[0], ((RecyclerView) v).getAdapter().getItemCount());
            }
        });
        return min[0] == Integer.MAX_VALUE ? 0 : min[0];
    }

    private static void print(View view, String indent) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                StringBuilder line = new StringBuilder();
                // itemAt lays out each position before reading it, so items beyond the first
                // screen are printed too; one item's texts are joined with two spaces.
                walk(itemAt(list, i), v -> {
                    if (v instanceof TextView && ((TextView) v).getText().length() > 0) line.append(((TextView) v).getText()).append("  ");
                });
                System.out.println(indent + "- " + line.toString().trim());
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Visits a view before its children, depth first.
     */
    private static void walk(View view, java.util.function.Consumer<View> action) {
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), action);
            }
        }
    }
}
