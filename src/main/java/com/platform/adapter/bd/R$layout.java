/*
 * Empty holder class for layout resource ids, with no members.
 */
package com.platform.adapter.bd;

public final class R$layout {
}
