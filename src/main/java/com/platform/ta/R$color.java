/*
 * Empty final class R$color that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$color {}
