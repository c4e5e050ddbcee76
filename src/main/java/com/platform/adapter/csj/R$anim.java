/*
 * Empty holder class for animation resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$anim {
}
