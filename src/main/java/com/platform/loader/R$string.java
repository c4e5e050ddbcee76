package com.platform.loader;

/**
 * 字符串相关 资源类
 */
public final class R$string {
}
