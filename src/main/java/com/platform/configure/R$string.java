/*
 * Declares an empty final class with nothing declared inside its body.
 */
package com.platform.configure;

public final class R$string {
}
