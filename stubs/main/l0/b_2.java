// Stand-in for kotlin.sequences.FilteringSequence (minified name); hands on to kotlin-stdlib's
// filter.
package l0;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class b_2 implements Sequence {
    private final Sequence filtered;

    /** Keeps the items that predicate accepts; kind 0 is the only kind used. */
    public b_2(Sequence sequence, d0.l_2 predicate, int kind) {
        this.filtered = SequencesKt.filter(sequence, predicate);
    }

    @Override
    public Iterator iterator() {
        return this.filtered.iterator();
    }
}
