/*
 * Empty holder class for color resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$color {
}
