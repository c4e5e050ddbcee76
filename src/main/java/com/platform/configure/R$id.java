/*
 * An empty final class with no constants, fields or methods inside.
 */
package com.platform.configure;

public final class R$id {
}
