package core;

import R.DriverInfo2;

import java.util.Comparator;

/* Orders drivers; kind 2 (DriverActivity's list) sorts by name, ignoring case. */
public final class DriverComparator implements Comparator {
    public final int kind;

    public DriverComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((DriverInfo2) a).name.compareToIgnoreCase(((DriverInfo2) b).name);
    }
}
