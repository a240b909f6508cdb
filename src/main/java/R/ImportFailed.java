/*
 * Value type for a failed driver import that carries a non-null reason string. Equality, hashing
 * and toString depend on the reason alone, so two failures with the same text are equal.
 */
package R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Failed result, carrying the reason of the failure.
 */
public final class ImportFailed extends DriverResult {
    public final String reason;

    public ImportFailed(String reason) {
        // Null is rejected at construction, which lets hashCode call reason.hashCode() without a
        // check.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ImportFailed)) return false;

        ImportFailed importFailed = (ImportFailed) object;

        return Intrinsics.areEqual(this.reason, importFailed.reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(reason=" + this.reason + ")";
    }
}
