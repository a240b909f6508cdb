// Stand-in for the iterator of a filtered Kotlin sequence (minified name).
package b0;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class i_2 implements Iterator {
    private final Iterator iterator;

    public i_2(Sequence sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.iterator.next();
    }
}
