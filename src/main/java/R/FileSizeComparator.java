package R;

import java.io.File;

/** The filter of SettingsActivity.directorySize's walk: only files count (kind 3). */
public final class FileSizeComparator implements d0.l_2 {
    public final int kind;

    public FileSizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object c(Object file) {
        return Boolean.valueOf(((File) file).isFile());
    }
}
