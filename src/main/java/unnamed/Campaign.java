/*
 * Immutable value holding a campaign's id, title, body and url, with equality, hashing and text
 * all built from these four fields.
 */
package unnamed;

public final class Campaign {
    public final String body;
    public final long id;
    public final String title;
    public final String url;

    public Campaign(long id, String title, String body, String url) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.url = url;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Campaign)) {
            return false;
        }
        Campaign other = (Campaign) obj;
        // Requires title, body and url to be non-null, since equals and hashCode call methods on
        // them.
        return this.id == other.id && this.title.equals(other.title) && this.body.equals(other.body) && this.url.equals(other.url);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the usual 31-multiplier fold, ((h(id)*31 + h(title))*31 + h(body))*31 + h(url), so
        // equal campaigns always give equal hashes.
        return this.url.hashCode() + ((this.body.hashCode() + ((this.title.hashCode() + (Long.hashCode(this.id) * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Campaign(id=" + this.id + ", title=" + this.title + ", body=" + this.body + ", url=" + this.url + ")";
    }
}
