/*
 * Declares an empty final class; it carries no fields or methods.
 */
package com.platform.configure;

public final class R$drawable {
}
