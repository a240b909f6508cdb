/*
 * Click handler for SettingsActivity with two modes. Mode 0 hands an Intent for
 * FileBrowserActivity to the activity's fileBrowserLauncher. Any other mode scans the camos folder
 * of the game directory and reads each subfolder's pack.json into a CamoPack. It then shows the
 * packs, or a message naming the scanned folder when none parse, in a dialog whose message text
 * has tappable web links.
 */
package R;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.mw2.recomp.FileBrowserActivity;
import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class CamoPackListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int mode;

    public CamoPackListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SettingsActivity activity = this.activity;
        switch (mode) {
            case 0:

				activity.fileBrowserLauncher.S(new Intent(activity, FileBrowserActivity.class));
				return;
				
			default:
			{
				AppPrefs appPrefs = activity.appPrefs;
				// appPrefs must be set before a click reaches this branch; otherwise the Kotlin
				// uninitialized-property exception is thrown.
				if (appPrefs == null) {
					Intrinsics.throwUninitializedPropertyAccessException("prefs");
					throw null;
				}
				String gameDirectory = appPrefs.getGameDirectory();
				// An empty configured directory falls back to "game" under the external files
				// directory, or under the internal files directory when getExternalFilesDir
				// returns null.
				if (gameDirectory.length() == 0) {
					File externalFilesDir = activity.getExternalFilesDir(null);
					if (externalFilesDir == null) {
						externalFilesDir = activity.getFilesDir();
					}
					gameDirectory = externalFilesDir.getAbsolutePath() + "/game";
				}
				// listFiles returns null when camos is missing or isn't a directory, and the empty
				// array lets the loop below run with nothing to do.
				File[] files = new File(gameDirectory, "camos").listFiles();
				if (files == null) {
					files = new File[0];
				}
				ArrayList directories = new ArrayList<>();
				int length = files.length;
				for (int i = 0; i < length; i++) {
					File file = files[i];
					if (file.isDirectory()) {
						directories.add(file);
					}
				}
				// Only directories are kept, and they are sorted with FileComparator mode 1, so
				// packs appear in the dialog in that order.
				Iterable sorted = CollectionsKt.sortedWith(directories, new FileComparator(1));
				ArrayList packs = new ArrayList<>();
				for (File directory : (Iterable<File>) sorted) {
					CamoPack pack = null;
					try {
						// A missing or unreadable pack.json or invalid JSON throws, and the catch
						// leaves pack null, so only this folder is skipped.
						JSONObject json = new JSONObject(FilesKt.readText(new File(directory, "pack.json"), Charsets.UTF_8));
						String name = json.optString("name");
						// optString gives an empty string for an absent key, so a missing or empty
						// name falls back to the folder name; author, url and permission may stay
						// empty.
						if (name.length() == 0) {
							name = directory.getName();
						}
						Intrinsics.checkNotNullExpressionValue(name, "ifEmpty(...)");
						String author = json.optString("author");
						Intrinsics.checkNotNullExpressionValue(author, "optString(...)");
						String url = json.optString("url");
						Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
						String permission = json.optString("permission");
						Intrinsics.checkNotNullExpressionValue(permission, "optString(...)");
						JSONArray camos = json.optJSONArray("camos");
						// Only the count of entries in camos is kept, and a missing or non-array
						// camos counts as 0.
						pack = new CamoPack(name, author, url, permission, camos != null ? camos.length() : 0);
					} catch (Throwable ignored) {
					}
					if (pack != null) {
						packs.add(pack);
					}
				}
				String message;
				// The none-found message names the same camos path that was scanned above.
				if (packs.isEmpty()) {
					message = activity.getString(R.string.camo_packs_none, gameDirectory.concat("/camos"));
				} else {
					// Packs are joined with a blank line between them and formatted by
					// SettingsChangeHandler mode 20; a limit of -1 means nothing is truncated, so
					// the "..." marker never appears.
					message = CollectionsKt.joinToString(packs, "\n\n", "", "", -1, "...", new SettingsChangeHandler(activity, 20));
				}
				Intrinsics.checkNotNull(message);
				f.h_2 builder = new f.h_2(activity);
				builder.e(R.string.available_camo_packs);
				((f.d_2) builder.b).f = message;
				builder.d(R.string.go_back, null);
				// The message view is looked up on the object f() returns and may be absent, hence
				// the null check.
				TextView textView = (TextView) builder.f().findViewById(android.R.id.message);
				if (textView != null) {
					// Mask 1 is Linkify.WEB_URLS, so only web addresses such as a pack's url
					// become links, and LinkMovementMethod makes taps on them work.
					Linkify.addLinks(textView, 1);
					textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
				return;
			}
        }
    }
}
