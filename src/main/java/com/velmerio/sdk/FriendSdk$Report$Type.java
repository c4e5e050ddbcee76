package com.velmerio.sdk;

/**
 * Report kinds with explicit codes 1 to 6. getValue returns this code, not the ordinal.
 */
public enum FriendSdk$Report$Type {
    SIGN_IN(1),
    ACCELERATE_WITHDRAW(2),
    OFFLINE(3),
    VIDEO(4),
    MUSIC(5),
    WALL_PAPER(6);

    private final int value;

    FriendSdk$Report$Type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
