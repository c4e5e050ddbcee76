/*
 * Declares an empty final class that has no fields or methods.
 */
package com.platform.adapter.ylh;

public final class R$attr {}
