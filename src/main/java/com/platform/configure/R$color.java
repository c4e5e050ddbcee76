/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.platform.configure;

public final class R$color {
}
