/*
 * Declares an empty final class in this package with no members.
 */
package com.platform.adapter.gm;

public final class R$styleable {}
