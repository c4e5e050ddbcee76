package app.common.remote.codec;

/**
 * The Base64 alphabet that AdReporter.buildPostRequest encodes the request body with.
 */
public class Base64Encoding {
    public static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}
