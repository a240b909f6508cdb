package util;

/** Builds file names from a prefix, a tag and a suffix. */
public final class PathNames {
    /** join("last-crash-", "game", ".txt") is "last-crash-game.txt". */
    public static String join(String prefix, String tag, String suffix) {
        return prefix + tag + suffix;
    }
}
