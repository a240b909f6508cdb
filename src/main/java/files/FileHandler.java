package files;

import R.SaveEditor;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * One edit of a save's "key=value" lines (format: see SaveEditor), returning the figure its message
 * shows. Kind 4 sets the rank to the maximum (the new rank), 3 unlocks every item (how many were
 * locked), any other kind raises the prestige by one up to the maximum (the new prestige).
 */
public final class FileHandler implements Function1 {
    public final int kind;

    public FileHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        List<String> lines = (List<String>) obj;
        switch (this.kind) {
            case 4:
                set(lines, "rank", SaveEditor.MAX_RANK);
                return SaveEditor.MAX_RANK;
            case 3: {
                int unlocked = 0;
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i).trim();
                    if (line.startsWith("unlock.") && !line.endsWith("=1")) {
                        lines.set(i, line.substring(0, line.indexOf('=') + 1) + "1");
                        unlocked++;
                    }
                }
                return unlocked;
            }
            default: {
                int prestige = Math.min(get(lines, "prestige") + 1, SaveEditor.MAX_PRESTIGE);
                set(lines, "prestige", prestige);
                return prestige;
            }
        }
    }

    /** The key's number, 0 when the save has no such line. */
    private static int get(List<String> lines, String key) {
        for (String line : lines) {
            if (line.trim().startsWith(key + "=")) {
                return Integer.parseInt(line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return 0;
    }

    private static void set(List<String> lines, String key, int value) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).trim().startsWith(key + "=")) {
                lines.set(i, key + "=" + value);
                return;
            }
        }
        lines.add(key + "=" + value);
    }
}
