/*
 * Routes a click on one of GameActivity's buttons by mode. Modes 0 to 2 switch the HUD between the
 * compact statsText and the expanded card and record the state in hudExpanded; 1 and 2 run the
 * same steps. Mode 3 builds a console dialog with a text field and a scrolling row of
 * quick-command buttons, mode 4 asks to confirm a layout reset, and any other mode opens the
 * activity's menu. The dialogs pass their outcomes on to DialogClickListener2, GameDialogListener
 * and GameDismissListener.
 */
package R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Click handler for GameActivity's buttons; the mode picks the action. */
public final class GameButtonClickListener implements View.OnClickListener {

    /**
     * 0 expands the HUD, 1 and 2 collapse it, 3 opens the console, 4 asks to reset the layout, and
     * any other value shows the menu.
     */
    public final int mode;
    public final GameActivity activity;

    public GameButtonClickListener(GameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        GameActivity activity = this.activity;
        int m = this.mode;
        if (m == 0) {
            // The flag is set first, then the two views are toggled as a pair, so after this click
            // statsText is gone and the expanded card is shown.
            activity.hudExpanded = true;
            View statsText = activity.statsText;
            if (statsText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statsText");
                throw null;
            }
            statsText.setVisibility(View.GONE);
            View expandedCard = activity.hudExpandedCard;
            if (expandedCard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hudExpandedCard");
                throw null;
            }
            expandedCard.setVisibility(View.VISIBLE);
            return;
        }

        if (m == 1) {
            // The reverse of mode 0: the card is hidden and statsText is shown again.
            activity.hudExpanded = false;
            View expandedCard = activity.hudExpandedCard;
            if (expandedCard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hudExpandedCard");
                throw null;
            }
            expandedCard.setVisibility(View.GONE);
            View statsText = activity.statsText;
            if (statsText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statsText");
                throw null;
            }
            statsText.setVisibility(View.VISIBLE);
            return;
        }

        if (m == 2) {
            // Same steps as mode 1.
            activity.hudExpanded = false;
            View expandedCard = activity.hudExpandedCard;
            if (expandedCard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hudExpandedCard");
                throw null;
            }
            expandedCard.setVisibility(View.GONE);
            View statsText = activity.statsText;
            if (statsText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statsText");
                throw null;
            }
            statsText.setVisibility(View.VISIBLE);
            return;
        }

        if (m == 3) {
            int requestCode = GameActivity.REQUEST_CODE;
            activity.getClass();
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int sidePadding = activity.dp(16);
            // Padding is 16 on the sides, 12 on top and 8 at the bottom, each passed through
            // activity.dp.
            linearLayout.setPadding(sidePadding, activity.dp(12), sidePadding, activity.dp(8));
            EditText editText = new EditText(activity);
            editText.setHint("e.g. god, give all, cg_fov 85, cg_drawFPS 1...");
            // As ARGB ints, -1 is 0xFFFFFFFF (white) and -7829368 is 0xFF888888 (grey) for the
            // hint.
            editText.setTextColor(-1);
            editText.setHintTextColor(-7829368);
            int textPaddingX = activity.dp(12);
            int textPaddingY = activity.dp(10);
            editText.setPadding(textPaddingX, textPaddingY, textPaddingX, textPaddingY);
            linearLayout.addView(editText);
            // Quick commands as {command, button label}.
            String[][] strArr = {new String[]{"cg_fov 85", "Ultrawide (85\u00b0)"}, new String[]{"cg_fov 65", "Default (65\u00b0)"}, new String[]{"cg_drawFPS 1", "Show FPS"}, new String[]{"god", "God Mode"}, new String[]{"give all", "All Weapons"}, new String[]{"ufo", "UFO / Fly"}, new String[]{"r_fullbright 1", "Full Bright"}, new String[]{"cg_drawGun 0", "Hide Gun"}};
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
            // setFillViewport stretches the button row to the scroll view's width when the row is
            // narrower.
            horizontalScrollView.setFillViewport(true);
            horizontalScrollView.setPadding(0, activity.dp(8), 0, 0);
            LinearLayout buttonRow = new LinearLayout(activity);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            // Each pair becomes one button whose CommandClickListener in mode 0 only puts cmd into
            // editText; the command is not run by the button itself.
            for (String[] cmdPair : (List<String[]>) CollectionsKt.listOf(strArr)) {
                String cmd = cmdPair[0];
                String label = cmdPair[1];
                Button button = new Button(activity);
                button.setText(label);
                button.setTextSize(9.5f);
                button.setAlpha(0.85f);
                int buttonPaddingX = activity.dp(8);
                int buttonPaddingY = activity.dp(2);
                button.setPadding(buttonPaddingX, buttonPaddingY, buttonPaddingX, buttonPaddingY);
                button.setMinHeight(activity.dp(28));
                button.setMinWidth(activity.dp(48));
                button.setOnClickListener(new CommandClickListener(editText, 0, cmd));
                // -2 is WRAP_CONTENT for width and height, and the end margin of activity.dp(6)
                // spaces the buttons apart.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMarginEnd(activity.dp(6));
                buttonRow.addView(button, layoutParams);
            }
            horizontalScrollView.addView(buttonRow);
            linearLayout.addView(horizontalScrollView);
            f.h_2 alertDialogBuilder = new f.h_2(activity);
            f.d_2 alertParams = (f.d_2) alertDialogBuilder.b;
            alertParams.d = "IW4 Console Command";
            alertParams.s = linearLayout;
            // The Run action gets DialogClickListener2 in mode 1 with the same editText, while the
            // cancel action gets no listener.
            DialogClickListener2 runListener = new DialogClickListener2(1, editText);
            alertParams.g = "Run";
            alertParams.h = runListener;
            alertDialogBuilder.c(android.R.string.cancel, null);
            // Closing the console resumes the game that the menu paused.
            alertParams.n = new GameDismissListener(activity, 4);
            alertDialogBuilder.f();
            return;
        }

        if (m == 4) {
            f.h_2 alertDialogBuilder = new f.h_2(activity);
            alertDialogBuilder.e(R.string.reset_layout_title);
            alertDialogBuilder.b(R.string.reset_layout_message);
            alertDialogBuilder.c(R.string.cancel, null);
            // Only the reset button has a listener, GameDialogListener in mode 3; cancel is given
            // null.
            alertDialogBuilder.d(R.string.reset, new GameDialogListener(activity, 3));
            alertDialogBuilder.f();
            return;
        }

        // Every mode outside 0 to 4 ends here, negative ones included.
        GameActivity.showMenu(activity);
    }
}
