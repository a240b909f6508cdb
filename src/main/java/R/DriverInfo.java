package R;

/** A camo pack read from its pack.json: name, author, link, permission text and camo count. */
public final class DriverInfo {
    public final String name;
    // The author; an empty one is shown with a fallback text.
    public final String vendor;
    // The pack's link.
    public final String apiVersion;
    // The permission text.
    public final String driverVersion;
    // The number of camos.
    public final Integer version;

    public DriverInfo(String name, String author, String url, String permission, int camoCount) {
        this.name = name;
        this.vendor = author;
        this.apiVersion = url;
        this.driverVersion = permission;
        this.version = Integer.valueOf(camoCount);
    }
}
