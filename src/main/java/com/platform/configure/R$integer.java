/*
 * Declares an empty final class that defines no members at all.
 */
package com.platform.configure;

public final class R$integer {
}
