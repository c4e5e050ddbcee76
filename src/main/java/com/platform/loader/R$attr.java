package com.platform.loader;

/**
 * 属性相关 资源类
 */
public final class R$attr {
}
