/*
 * An empty final class with no members, so nothing is defined here.
 */
package com.platform.configure;

public final class R$dimen {
}
