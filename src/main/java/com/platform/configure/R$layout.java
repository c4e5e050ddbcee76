/*
 * An empty final class; it contains no fields and no methods.
 */
package com.platform.configure;

public final class R$layout {
}
