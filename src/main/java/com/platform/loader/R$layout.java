package com.platform.loader;

/**
 * 布局相关 资源类
 */
public final class R$layout {
}
