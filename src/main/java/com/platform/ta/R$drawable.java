/*
 * Empty final class R$drawable; it declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$drawable {}
