/*
 * Empty final class R$id that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$id {}
