package com.platform.loader;

/**
 * 布尔值相关 资源类
 */
public final class R$bool {
}
