/*
 * Empty final class R$style that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$style {}
