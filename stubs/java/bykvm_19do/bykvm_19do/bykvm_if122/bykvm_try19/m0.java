/*
 * Stand-in for the channel holder inside the mediation ad SDK (com.bytedance.msdk, obfuscated
 * package bykvm_*). The ad SDK can't be had here; only the member the app calls.
 */
package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19;

public class m0 {
    /** The distribution channel the SDK reports; the stand-in is set up for none. */
    public static String c() {
        return "";
    }
}
