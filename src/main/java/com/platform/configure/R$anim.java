/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.platform.configure;

public final class R$anim {
}
