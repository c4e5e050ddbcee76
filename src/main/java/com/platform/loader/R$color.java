package com.platform.loader;

/**
 * 颜色相关 资源类
 */
public final class R$color {
}
