/*
 * Empty holder class for drawable resource ids, with no members.
 */
package com.platform.adapter.bd;

public final class R$drawable {
}
