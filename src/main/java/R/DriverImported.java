/*
 * Value type for a successful driver import that holds the imported DriverInfo2; equals, hashCode
 * and toString are all derived from that single field.
 */
package R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Successful import result, carrying the imported driver.
 */
public final class DriverImported extends DriverResult {
    public final DriverInfo2 driver;

    public DriverImported(DriverInfo2 driver) {
        this.driver = driver;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DriverImported)) return false;

        DriverImported driverImported = (DriverImported) object;

        return Intrinsics.areEqual(this.driver, driverImported.driver);
    }

    @Override
    public final int hashCode() {
        // driver must be non-null for hashCode, while equals tolerates null through areEqual.
        return this.driver.hashCode();
    }

    @Override
    public final String toString() {
        return "Imported(driver=" + this.driver + ")";
    }
}
