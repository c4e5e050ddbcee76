/*
 * Empty final class R$styleable; it declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$styleable {}
