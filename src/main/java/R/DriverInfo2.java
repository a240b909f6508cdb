/*
 * Immutable record of one driver's metadata with value semantics. Two instances are equal only
 * when all eight fields match, and hashCode and toString use the same fields in the same order.
 * The class checks no field values itself, and hashCode needs every reference field to be
 * non-null.
 */
package R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Metadata describing a driver.
 */
public final class DriverInfo2 {
    /**
     * Directory holding the driver
     */
    public final File directory;
    /**
     * Display name of the driver
     */
    public final String name;
    /**
     * Short description of the driver
     */
    public final String description;
    /**
     * Name of the author
     */
    public final String author;
    /**
     * Driver version
     */
    public final String version;
    /**
     * Library file of the driver
     */
    public final String library;
    /**
     * Vendor name
     */
    public final String vendor;
    /**
     * Minimum API level required by the driver
     */
    public final int minimumApi;

    /**
     * Arguments are stored exactly as given, with no null or range checks, so callers decide
     * whether empty strings or a minimumApi of 0 are acceptable.
     */
    public DriverInfo2(File directory, String name, String description, String author, String version, String library, String vendor, int minimumApi) {
        this.directory = directory;
        this.name = name;
        this.description = description;
        this.author = author;
        this.version = version;
        this.library = library;
        this.vendor = vendor;
        this.minimumApi = minimumApi;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DriverInfo2)) return false;

        DriverInfo2 driver = (DriverInfo2) object;

        // Fields are compared in declaration order and the first mismatch returns false; areEqual
        // counts two nulls as equal.
        if (!Intrinsics.areEqual(this.directory, driver.directory)) return false;
        if (!Intrinsics.areEqual(this.name, driver.name)) return false;
        if (!Intrinsics.areEqual(this.description, driver.description)) return false;
        if (!Intrinsics.areEqual(this.author, driver.author)) return false;
        if (!Intrinsics.areEqual(this.version, driver.version)) return false;
        if (!Intrinsics.areEqual(this.library, driver.library)) return false;
        if (!Intrinsics.areEqual(this.vendor, driver.vendor)) return false;
        return this.minimumApi == driver.minimumApi;
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier hash over the same fields equals compares, so equal drivers get
        // equal hashes.
        int result = this.directory.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.description.hashCode();
        result = 31 * result + this.author.hashCode();
        result = 31 * result + this.version.hashCode();
        result = 31 * result + this.library.hashCode();
        result = 31 * result + this.vendor.hashCode();
        // Integer.hashCode returns the int itself, so a minimumApi of 21 adds 21 in the last step.
        result = 31 * result + Integer.hashCode(this.minimumApi);
        return result;
    }

    @Override
    public final String toString() {
        // Follows the Kotlin data-class style: the label Driver, then name=value pairs in
        // declaration order.
        return
                "Driver(directory=" + this.directory +
                        ", name="           + this.name +
                        ", description="    + this.description +
                        ", author="         + this.author +
                        ", version="        + this.version +
                        ", library="        + this.library +
                        ", vendor="         + this.vendor +
                        ", minimumApi="     + this.minimumApi +
                ")";
    }
}
