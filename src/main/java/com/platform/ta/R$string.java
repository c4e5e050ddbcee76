/*
 * Empty final class R$string; it declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$string {}
