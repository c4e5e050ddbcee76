/*
 * An empty final class: no fields, no methods, nothing to read.
 */
package com.platform.configure;

public final class R$bool {
}
