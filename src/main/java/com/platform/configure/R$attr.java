/*
 * Declares an empty final class; it has no members of any kind.
 */
package com.platform.configure;

public final class R$attr {
}
