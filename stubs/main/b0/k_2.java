// Stand-in for kotlin.io.FileTreeWalk (minified name); hands on to kotlin-stdlib's walk.
package b0;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.sequences.Sequence;

public final class k_2 implements Sequence {
    private final FileTreeWalk walk;

    /** Walks start in the direction; onEnter, when given, decides which directories are entered. */
    public k_2(File start, FileWalkDirection direction, d0.l_2 onEnter, int maxDepth) {
        FileTreeWalk walk = FilesKt.walk(start, direction).maxDepth(maxDepth);
        this.walk = onEnter == null ? walk : walk.onEnter(onEnter);
    }

    @Override
    public Iterator iterator() {
        return this.walk.iterator();
    }
}
