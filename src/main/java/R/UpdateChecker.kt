package R

import android.os.Build
import com.mw2.recomp.MainActivity
import core.OverlayLayoutStore
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray

/**
 * Checks GitHub Releases and prompts the user when a newer APK is available.
 * Posts the update dialog to the UI thread.
 *
 * The repo can host several build channels (campaign / multiplayer /
 * mw2-recomp / mw3). Only releases carrying an asset for this build's
 * channel and TU are considered.
 */
class UpdateChecker(@JvmField val activity: MainActivity, @JvmField val showFailure: Boolean) : () -> Unit {
    override fun invoke() {
        try {
            // Only the ten releases on the first page are examined.
            // The "mw2.releasesUrl" system property points the check elsewhere, e.g. at a server on this machine.
            val url = URL(System.getProperty("mw2.releasesUrl") ?: "https://api.github.com/repos/example-dev/mw2-recomp/releases?per_page=10")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 15000; readTimeout = 15000
                setRequestProperty("Accept", "application/vnd.github+json")
            }
            if (conn.responseCode != 200) { conn.disconnect(); maybeFail(); return }
            val text = conn.inputStream.bufferedReader().use { it.readText() }
            val releases = JSONArray(text)

            val isTu6 = activity.isTu6()
            // The first true branch wins, so the mw3 flag outranks the mw2-recomp flag.
            val prefix = when {
                GameFeatures.isMw3Build -> "mw3"
                GameFeatures.isMw2RecompBuild -> "mw2-recomp"
                activity.gameMode == GameFeatures.MULTIPLAYER -> "multiplayer"
                else -> "campaign"
            }
            val tuMarker = if (isTu6) "tu6" else "tu0"
            // The first non-draft release with a matching asset decides the result. If it is not
            // newer or was already seen, the loop stops rather than checking older releases.
            for (i in 0 until releases.length()) {
                val release = releases.getJSONObject(i)
                if (release.optBoolean("draft")) continue
                val assets = release.optJSONArray("assets") ?: continue

                // Match: name must contain the channel prefix; assets with
                // "tu6" in the name only match TU6 phones, the rest only TU0.
                var matches = false
                for (j in 0 until assets.length()) {
                    val name = assets.getJSONObject(j).optString("name")
                    if (!name.contains(prefix, ignoreCase = true)) continue
                    // For example, "multiplayer-tu6.apk" matches only TU6 phones in multiplayer
                    // mode, and "multiplayer.apk" matches only TU0 phones.
                    val n6 = name.contains("tu6", ignoreCase = true)
                    val magic = when (tuMarker) {
                        "tu6" -> n6
                        else -> !n6
                    }
                    if (magic) { matches = true; break }
                }
                if (!matches) continue

                val tag = release.optString("tag_name")
                val versionCodeFromBody = Regex("""APK versionCode:\s*(\d+)""").find(release.optString("body"))
                    ?.groupValues?.get(1)?.toIntOrNull()
                // An "APK versionCode: N" line in the release body takes precedence over the code
                // parsed from the tag.
                val latestVc = versionCodeFromBody ?: OverlayLayoutStore.parseVersionCode(tag)
                val current = activity.packageManager.getPackageInfo(activity.packageName, 0)
                val curVc = if (Build.VERSION.SDK_INT >= 28)
                    current.longVersionCode.toInt() else @Suppress("DEPRECATION") current.versionCode
                if (latestVc <= curVc) { maybeFail(); return }
                // An empty tag, or the tag stored under "seenUpdateTag", never opens the dialog.
                if (tag.isEmpty() || tag == activity.prefs.prefs.getString("seenUpdateTag", "").orEmpty()) {
                    maybeFail(); return
                }
                val pageUrl = release.optString("html_url")
                // This applies the same channel and TU rule but also requires a ".apk" name. If no
                // asset qualifies, downloadUrl is an empty string.
                val apkAsset = (0 until assets.length())
                    .map { assets.getJSONObject(it) }
                    .firstOrNull {
                        val n = it.optString("name")
                        n.endsWith(".apk", ignoreCase = true) &&
                            (n.contains(prefix, ignoreCase = true) &&
                             (when (tuMarker) { "tu6" -> n.contains("tu6", true); else -> !n.contains("tu6", true) }))
                    }
                val downloadUrl = apkAsset?.optString("browser_download_url").orEmpty()
                val notes = release.optString("body").take(1500)
                try {
                    activity.runOnUiThread(UpdateDialogTask(
                        activity, tag, pageUrl, downloadUrl, notes, curVc, latestVc,
                    ))
                } catch (_: Throwable) {}
                return
            }
            maybeFail()
        } catch (_: Throwable) {
            maybeFail()
        }
    }

    /**
     * Failures stay silent unless showFailure is set.
     */
    private fun maybeFail() {
        if (showFailure) {
            activity.runOnUiThread(ActivityUiTask(0, activity))
        }
    }
}
