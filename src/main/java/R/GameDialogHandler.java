/*
 * Carries out one of GameActivity's menu actions, chosen by mode, as a Kotlin Function1. Mode 0
 * takes an OverlayElement and binds it to the overlay panel; every other mode takes a
 * DialogInterface, checks it is not null and otherwise ignores it. They ask to quit, enter overlay
 * editing with the game paused, invite friends, list LAN peers, start a save edit on a background
 * thread, or flip touch controls, the gamepad or the stats HUD. Every mode returns Unit.INSTANCE.
 */
package R;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.NativeBridge;
import com.mw2.recomp.R;

import java.util.ArrayList;
import java.util.List;

import L.PrefsUtil;
import util.SaveEditRunnable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Runs one of GameActivity's menu actions; the mode picks the action. */
public final class GameDialogHandler implements Function1 {

    /**
     * 0 binds an element, 1 asks to quit, 2 starts layout editing, 3 invites friends, 4 lists LAN
     * games, 5 to 7 edit the save, 8 and 9 flip touch controls and the gamepad; any other value
     * flips the stats HUD.
     */
    public final int mode;
    public final GameActivity activity;

    public GameDialogHandler(GameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        // 8 is View.GONE; it is used only by the last branch, which changes it to 0 (VISIBLE) when
        // stats get turned on.
        int i = 8;
        GameActivity activity = this.activity;
        int m = this.mode;

        if (m == 0) {
            OverlayElement overlayElement = (OverlayElement) arg;
            OverlayPanel overlayPanel = activity.overlayPanel;
            // If the panel has never been created, the element is dropped.
            if (overlayPanel != null) {
                overlayPanel.bind(overlayElement);
            }
            return Unit.INSTANCE;
        }
        if (m == 1) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            activity.getClass();
            f.h_2 alertDialogBuilder = new f.h_2(activity);
            alertDialogBuilder.e(R.string.quit_game);
            alertDialogBuilder.b(R.string.quit_game_message);
            alertDialogBuilder.c(R.string.cancel, null);
            // The confirm button gets GameDialogListener in mode 2, and GameDismissListener in
            // mode 3 goes into field n of the builder's params, as in the LAN dialogs below.
            alertDialogBuilder.d(R.string.quit_game, new GameDialogListener(activity, 2));
            GameDismissListener dismissListener = new GameDismissListener(activity, 3);
            ((f.d_2) alertDialogBuilder.b).n = dismissListener;
            alertDialogBuilder.f();
            return Unit.INSTANCE;
        }
        if (m == 2) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            AppPrefs appPrefs = activity.prefs;
            if (appPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Touch controls are turned on first only when the stored value is false; an unset key
            // reads as true, so nothing changes then.
            if (!appPrefs.prefs.getBoolean("touchControls", true)) {
                activity.setTouchControls(true);
            }
            GameOverlay gameOverlay = activity.overlay;
            if (gameOverlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            gameOverlay.setEditing(true);
            GameOverlay editedOverlay = activity.overlay;
            if (editedOverlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            // Clears any earlier selection so editing starts with no element chosen.
            editedOverlay.select(null);
            View view = activity.menuButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                throw null;
            }
            // The menu button stays hidden while the layout is being edited.
            view.setVisibility(View.GONE);
            // The panel is created once and kept on the activity for later edit sessions.
            if (activity.overlayPanel == null) {
                activity.overlayPanel = new OverlayPanel(activity);
            }
            OverlayPanel overlayPanel = activity.overlayPanel;
            // visible guards against adding the panel's root view to the activity's root a second
            // time.
            if (overlayPanel != null && !overlayPanel.visible) {
                ViewGroup viewGroup = overlayPanel.activity.root;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Full width, wrap-content height and gravity 80, which is Gravity.BOTTOM, so the
                // panel sits at the bottom of the root.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
                viewGroup.addView(overlayPanel.root, layoutParams);
                overlayPanel.visible = true;
                // bind(null) starts the panel with no element, matching the cleared selection
                // above.
                overlayPanel.bind(null);
            }
            // The native game stays paused while the layout is edited.
            NativeBridge.INSTANCE.nativeSetPaused(true);
            return Unit.INSTANCE;
        }
        if (m == 3) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            activity.getClass();
            NativeBridge nativeBridge = NativeBridge.INSTANCE;
            // The invite is attempted only once the native library is loaded, and any error it
            // throws is ignored.
            if (nativeBridge.isLoaded()) {
                try {
                    nativeBridge.nativeInviteFriends();
                } catch (Throwable unused) {
                    // ignore
                }
            }
            return Unit.INSTANCE;
        }
        if (m == 4) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            activity.getClass();
            List peers;
            try {
                // Peer names arrive as one newline-separated string, and blank entries are
                // dropped. On any error, peers falls back to CollectionsKt.emptyList().
                Iterable names = StringsKt.split(NativeBridge.INSTANCE.nativeLanPeerNames(), new String[]{"\n"}, false, 0);
                // e.g. "a\n\nb\n" splits into [a, "", b, ""] and keeps [a, b].
                ArrayList nonBlank = new ArrayList();
                peers = nonBlank;
                for (Object obj : names) {
                    if (!StringsKt.isBlank((String) obj)) {
                        nonBlank.add(obj);
                    }
                }
            } catch (Throwable unused) {
                peers = CollectionsKt.emptyList();
            }
            // No peers shows a message with one OK button and GameDismissListener in mode 1;
            // otherwise each name is one item and GameDismissListener gets mode 2.
            if (peers.isEmpty()) {
                f.h_2 alertDialogBuilder = new f.h_2(activity);
                alertDialogBuilder.b(R.string.lan_games_none);
                alertDialogBuilder.d(R.string.btn_ok, null);
                GameDismissListener dismissListener = new GameDismissListener(activity, 1);
                ((f.d_2) alertDialogBuilder.b).n = dismissListener;
                alertDialogBuilder.f();
            } else {
                f.h_2 alertDialogBuilder = new f.h_2(activity);
                alertDialogBuilder.e(R.string.lan_games_title);
                // Items keep the order of peers, and DialogClickListener in mode 1 gets that same
                // list, so an item's index matches its name.
                CharSequence[] charSequenceArr = (CharSequence[]) peers.toArray(new String[0]);
                DialogClickListener dialogClickListener = new DialogClickListener(peers, 1, activity);
                f.d_2 alertParams = (f.d_2) alertDialogBuilder.b;
                alertParams.p = charSequenceArr;
                alertParams.r = dialogClickListener;
                alertParams.n = new GameDismissListener(activity, 2);
                alertDialogBuilder.f();
            }
            return Unit.INSTANCE;
        }
        if (m == 5) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            // Builds a FileTask around SaveEditor's maxRank(File) and runs it in a
            // SaveEditRunnable on a new thread with the activity and a string id, so the edit
            // stays off the calling thread.
            FileTask fileTask = new FileTask(1, SaveEditor.INSTANCE, SaveEditor.class, "maxRank", "maxRank(Ljava/io/File;)I", 0);
            activity.getClass();
            new Thread(new SaveEditRunnable(fileTask, activity, R.string.save_max_rank_done)).start();
            return Unit.INSTANCE;
        }
        if (m == 6) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            // Same flow as mode 5, with unlockEverything.
            FileTask fileTask = new FileTask(1, SaveEditor.INSTANCE, SaveEditor.class, "unlockEverything", "unlockEverything(Ljava/io/File;)I", 1);
            activity.getClass();
            new Thread(new SaveEditRunnable(fileTask, activity, R.string.save_unlock_done)).start();
            return Unit.INSTANCE;
        }
        if (m == 7) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            // Same flow as mode 5, with prestigeUp.
            FileTask fileTask = new FileTask(1, SaveEditor.INSTANCE, SaveEditor.class, "prestigeUp", "prestigeUp(Ljava/io/File;)I", 2);
            activity.getClass();
            new Thread(new SaveEditRunnable(fileTask, activity, R.string.save_prestige_done)).start();
            return Unit.INSTANCE;
        }
        if (m == 8) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            AppPrefs appPrefs = activity.prefs;
            if (appPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Passes the opposite of the stored value; an unset key reads as true, so the first
            // flip passes false.
            activity.setTouchControls(!appPrefs.prefs.getBoolean("touchControls", true));
            return Unit.INSTANCE;
        }
        if (m == 9) {
            DialogInterface dialogInterface = (DialogInterface) arg;
            int requestCode = GameActivity.REQUEST_CODE;
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            AppPrefs appPrefs = activity.prefs;
            if (appPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Flips the stored gamepad flag, writes it under "gamepad" through PrefsUtil, then
            // sets gamepadInput to the same value.
            boolean z = !appPrefs.isGamepad();
            AppPrefs updatedPrefs = activity.prefs;
            if (updatedPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            PrefsUtil.putBoolean(updatedPrefs.prefs, "gamepad", z);
            activity.gamepadInput.setEnabled(z);
            return Unit.INSTANCE;
        }
        DialogInterface dialogInterface = (DialogInterface) arg;
        int requestCode = GameActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        AppPrefs appPrefs = activity.prefs;
        if (appPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Flips showStats, stores the new value, then sets hudContainer to match.
        boolean isShowStats = appPrefs.isShowStats();
        boolean showStats = !isShowStats;
        AppPrefs updatedPrefs = activity.prefs;
        if (updatedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        PrefsUtil.putBoolean(updatedPrefs.prefs, "showStats", showStats);
        View hudContainer = activity.hudContainer;
        if (hudContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hudContainer");
            throw null;
        }
        // The old value picks the visibility: old true stores false and hides the HUD with 8, old
        // false stores true and shows it with 0.
        if (!isShowStats) {
            i = 0;
        }
        hudContainer.setVisibility(i);
        return Unit.INSTANCE;
    }
}
