/*
 * Declares an empty final class holding no fields or methods.
 */
package com.platform.library;

public final class R$style {
}
