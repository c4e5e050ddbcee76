/*
 * Declares an empty final class with no fields or methods.
 */
package com.platform.loader;

public final class R$integer {
}
