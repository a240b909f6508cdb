package R;

/** A camo pack read from its pack.json: name, author, link, permission text and camo count. */
public final class CamoPack {
    public final String name;
    // An empty author is shown with a fallback text.
    public final String author;
    public final String url;
    public final String permission;
    public final Integer camoCount;

    public CamoPack(String name, String author, String url, String permission, int camoCount) {
        this.name = name;
        this.author = author;
        this.url = url;
        this.permission = permission;
        this.camoCount = Integer.valueOf(camoCount);
    }
}
