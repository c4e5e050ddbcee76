/*
 * Empty holder class for integer resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$integer {
}
