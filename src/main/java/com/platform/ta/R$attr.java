/*
 * Empty final class R$attr that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$attr {}
