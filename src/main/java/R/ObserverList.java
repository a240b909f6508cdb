package R;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverList {
    /**
     * Copy-on-write, so the list can be iterated while observers are added or removed.
     */
    public final CopyOnWriteArrayList observers;
    public boolean open;
    public e0.c callback;
    public int kind;
    public Object owner;

    public ObserverList(f.k_2 activity, int kind) {
        this(true);
        this.kind = kind;
        this.owner = activity;
    }

    public ObserverList(boolean z) {
        this.open = z;
        this.observers = new CopyOnWriteArrayList();
    }

    /**
     * Fragment owners start with open false and kind 2; activity owners start open with the given
     * kind.
     */
    public ObserverList(androidx.fragment.app.o_2 fragmentOwner) {
        this(false);
        this.kind = 2;
        this.owner = fragmentOwner;
    }
}
