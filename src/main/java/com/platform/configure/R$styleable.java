/*
 * Declares an empty final class; no members are defined in it.
 */
package com.platform.configure;

public final class R$styleable {
}
