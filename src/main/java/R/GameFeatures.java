package R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The game variants, as a Kotlin-style enum: entries lists them all, features the ones present in
 * this build, and the static flags describe the build channel.
 */
public enum GameFeatures {
    CAMPAIGN(""),
    MULTIPLAYER("_mp");

    public static final List entries = Collections.unmodifiableList(Arrays.asList(values()));
    public static final ArrayList features = new ArrayList(entries);
    public static final Companion Companion = new Companion();

    // Build-channel flags: this build carries both variants on the campaign / multiplayer channel.
    public static final boolean enabled = true;
    public static final boolean multiplayerEnabled = true;
    public static final boolean migrateSaves = true;
    public static final boolean isMw3Build = false;
    public static final boolean isMw2RecompBuild = false;

    // Suffix of the variant's cache file names ("shader_cache" + key + ".bin").
    private final String key;

    GameFeatures(String key) {
        this.key = key;
    }

    public final boolean isAvailable() {
        return features.contains(this);
    }

    public final String getKey() {
        return key;
    }

    // The campaign keeps its data in the game root, the other variants in a folder of their name.
    public final File dataDir(File gameRoot) {
        return this == CAMPAIGN ? gameRoot : new File(gameRoot, name().toLowerCase(Locale.ROOT));
    }

    public static final class Companion {
    }
}
