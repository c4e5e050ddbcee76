/*
 * Empty final class R$anim that declares no fields, methods or constructors.
 */
package com.platform.ta;

public final class R$anim {}
