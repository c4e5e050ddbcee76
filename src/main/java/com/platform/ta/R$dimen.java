/*
 * Empty final class R$dimen that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$dimen {}
