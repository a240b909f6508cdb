package R;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** The filter of SettingsActivity.directorySize's walk: only files count (kind 3). */
public final class FilesOnlyFilter implements Function1 {
    public final int kind;

    public FilesOnlyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object file) {
        return Boolean.valueOf(((File) file).isFile());
    }
}
