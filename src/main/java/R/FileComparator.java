package R;

import java.io.File;
import java.util.Comparator;

/** Folders before files, then by name ignoring case (camo packs: kind 1; file browser: kind 0). */
public final class FileComparator implements Comparator {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        File first = (File) a;
        File second = (File) b;
        if (first.isDirectory() != second.isDirectory()) {
            return first.isDirectory() ? -1 : 1;
        }
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
