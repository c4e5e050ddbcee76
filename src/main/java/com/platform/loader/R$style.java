package com.platform.loader;

/**
 * 风格相关 资源类
 */
public final class R$style {
}
