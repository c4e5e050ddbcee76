package app.common.remote.codec;

/**
 * The hex digits that AdReporter.buildPostRequest writes the MD5 sign with.
 */
public class HexEncoding {
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();
}
