package R;

import files.FileHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the player's save in the saves folder (GameFeatures.MULTIPLAYER.dataDir(gameRoot)/saves,
 * where GameActivityTask migrates it), the file "profile.txt". Its format: plain UTF-8 text, one
 * "key=value" a line: rank=1..70, prestige=0..10, and unlock.NAME=0|1 for each unlockable item;
 * every other line is kept as it is.
 */
public final class SaveEditor {
    public static final SaveEditor INSTANCE = new SaveEditor();
    public static final int MAX_RANK = 70;
    public static final int MAX_PRESTIGE = 10;

    private SaveEditor() {
    }

    public final int maxRank(File file) {
        return parse(file, new FileHandler(4));
    }

    public final int unlockEverything(File file) {
        return parse(file, new FileHandler(3));
    }

    public final int prestigeUp(File file) {
        return parse(file, new FileHandler(2));
    }

    /** Reads the save's lines, lets the handler edit them and writes them back; the handler's figure is returned. */
    public static int parse(File file, FileHandler handler) {
        try {
            List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            int result = (Integer) handler.invoke(lines);
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            return result;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
