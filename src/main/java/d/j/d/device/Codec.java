package d.j.d.device;

/**
 * The encoding of the ad-config request fields and of the unit config in its response. It is
 * plain text, the same on the server's side.
 */
public class Codec {

    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
