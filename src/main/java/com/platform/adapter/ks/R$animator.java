/*
 * Declares a public final class here that has no members at all.
 */
package com.platform.adapter.ks;

public final class R$animator {}
