/*
 * Empty final class with no fields or methods, only a public no-argument constructor.
 */
package com.velmerio.home;

public final class R$bool {
    public R$bool() {
    }
}
