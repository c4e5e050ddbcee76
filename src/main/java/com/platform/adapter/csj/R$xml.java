/*
 * Empty holder class for xml resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$xml {
}
