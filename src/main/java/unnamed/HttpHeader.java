/*
 * Holds one HTTP header as an immutable name and value pair.
 */
package unnamed;

public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
