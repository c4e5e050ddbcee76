/*
 * Empty holder class for view id resources, with no members.
 */
package com.platform.adapter.bd;

public final class R$id {
}
