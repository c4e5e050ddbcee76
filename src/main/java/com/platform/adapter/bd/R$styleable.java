/*
 * Empty holder class for styleable resource ids, with no members.
 */
package com.platform.adapter.bd;

public final class R$styleable {
}
