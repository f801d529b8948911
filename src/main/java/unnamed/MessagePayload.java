/*
 * Holds one message value with a binary flag. getString returns the value as a String when binary
 * is false and throws IllegalStateException when it is true.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Objects;

public final class MessagePayload {
    public final boolean binary;
    public final Object data;

    public MessagePayload(String str, boolean isBinary) {
        this.binary = isBinary;
        this.data = str;
    }

    public MessagePayload(Serializable serializable) {
        this.data = serializable;
        this.binary = false;
    }

    public MessagePayload(byte[] bytes) {
        Objects.requireNonNull(bytes);
        this.data = bytes;
        this.binary = true;
    }

    public String getString() {
        boolean isBinary = this.binary;
        if (!isBinary) {
            return (String) this.data;
        }
        // The message names the expected type from the binary flag.
        throw new IllegalStateException(new StringBuilder("Wrong data accessor type detected. ")
                .append(isBinary ? !isBinary ? "Unknown" : "ArrayBuffer" : "String")
                .append(" expected, but got String").toString());
    }

    /**
     * The no-argument form is marked binary and holds a one-element list containing null.
     */
    public MessagePayload() {
        this.binary = true;
        this.data = Collections.singletonList(null);
    }
}
