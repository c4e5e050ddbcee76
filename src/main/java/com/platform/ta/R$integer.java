/*
 * Empty final class R$integer; it declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$integer {}
