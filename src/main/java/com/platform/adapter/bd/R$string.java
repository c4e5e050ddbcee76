/*
 * Empty holder class for string resource ids, with no members.
 */
package com.platform.adapter.bd;

public final class R$string {
}
