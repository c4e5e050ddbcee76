/*
 * Empty final class R$bool that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$bool {}
