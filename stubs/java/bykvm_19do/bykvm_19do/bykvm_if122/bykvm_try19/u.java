/*
 * Stand-in for the stack-trace helper inside the mediation ad SDK (com.bytedance.msdk, obfuscated
 * package bykvm_*). The ad SDK can't be had here; only the members the app calls.
 */
package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19;

public class u {
    /**
     * The frame that called the method which took the trace: index 0 is Thread.getStackTrace and
     * index 1 that method.
     */
    public static String a(StackTraceElement[] trace) {
        return trace.length > 2 ? trace[2].toString() : "";
    }

    /** Every frame of the trace, one a line. */
    public static String b(StackTraceElement[] trace) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : trace) {
            text.append(element).append('\n');
        }
        return text.toString();
    }
}
