/*
 * Empty holder class for dimension resource ids, with no members.
 */
package com.platform.adapter.csj;

public final class R$dimen {
}
