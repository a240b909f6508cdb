package R;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** The filter of SettingsActivity.directorySize's walk: only files count (kind 3). */
public final class FileSizeComparator implements Function1 {
    public final int kind;

    public FileSizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object file) {
        return Boolean.valueOf(((File) file).isFile());
    }
}
