/*
 * An empty final class that declares no fields, constants or methods.
 */
package com.platform.configure;

public final class R$style {
}
