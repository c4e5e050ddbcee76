/*
 * Empty holder class for attribute resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$attr {
}
