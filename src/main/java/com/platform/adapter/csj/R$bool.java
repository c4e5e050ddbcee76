/*
 * Empty holder class for boolean resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$bool {
}
