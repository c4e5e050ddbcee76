package com.platform.loader;

/**
 * ID相关 资源类
 */
public final class R$id {
}
