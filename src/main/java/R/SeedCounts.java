/*
 * Immutable holder of four ints with value equality, a matching hash and a readable toString.
 */
package R;

public final class SeedCounts {
    public final int magic;
    public final int version;
    public final int shaders;
    public final int pipelines;

    public SeedCounts(int magic, int version, int shaders, int pipelines) {
        this.magic = magic;
        this.version = version;
        this.shaders = shaders;
        this.pipelines = pipelines;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeedCounts)) {
            return false;
        }
        SeedCounts seedCounts = (SeedCounts) obj;
        // Two instances are equal only when all four fields match, and equal instances give equal
        // hashes.
        return this.magic == seedCounts.magic && this.version == seedCounts.version && this.shaders == seedCounts.shaders && this.pipelines == seedCounts.pipelines;
    }

    public final int hashCode() {
        // Folds the fields in order with factor 31. Example: (1,2,3,4) gives ((1*31+2)*31+3)*31+4
        // = 31810.
        return Integer.hashCode(this.pipelines) + ((Integer.hashCode(this.shaders) + ((Integer.hashCode(this.version) + (Integer.hashCode(this.magic) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "SeedCounts(magic=" + this.magic + ", version=" + this.version + ", shaders=" + this.shaders + ", pipelines=" + this.pipelines + ")";
    }
}
