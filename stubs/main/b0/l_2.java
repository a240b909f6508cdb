// Stand-in for kotlin.io.FileWalkDirection (minified name): TOP_DOWN is the real one.
package b0;

import kotlin.io.FileWalkDirection;

public final class l_2 {
    public static final FileWalkDirection TOP_DOWN = FileWalkDirection.TOP_DOWN;
}
