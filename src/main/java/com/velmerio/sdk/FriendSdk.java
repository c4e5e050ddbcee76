/*
 * Two enums nested in Report, where each constant carries a fixed int code that getValue returns.
 * The codes start at 1 and follow declaration order.
 */
package com.velmerio.sdk;

/**
 * Names for the server reports: the report kind and the ad kind of a /re/go.do report.
 */
public class FriendSdk {
    public static class Report {
        public enum Type {
            SIGN_IN(1),
            ACCELERATE_WITHDRAW(2),
            OFFLINE(3),
            VIDEO(4),
            MUSIC(5),
            WALL_PAPER(6);

            /**
             * Send getValue, not ordinal(): SIGN_IN has ordinal 0 but value 1, so every code would
             * be off by one.
             */
            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public enum AdType {
            REWARD(1),
            SPLASH(2),
            INFO(3),
            INSERT(4);

            private final int value;

            AdType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
