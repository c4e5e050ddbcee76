/*
 * Empty final class R$layout; it declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$layout {}
