/*
 * Empty holder class for style resource ids, with no members.
 */
package com.platform.adapter.bd;

public final class R$style {
}
