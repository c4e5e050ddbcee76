package com.velmerio.sdk;

/**
 * Ad kinds with explicit codes 1 to 4, so reordering the constants does not change getValue.
 */
public enum FriendSdk$Report$AdType {
    REWARD(1),
    SPLASH(2),
    INFO(3),
    INSERT(4);

    private final int value;

    FriendSdk$Report$AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
