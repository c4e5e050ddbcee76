package com.platform.loader;

/**
 * 尺寸相关 资源类
 */
public final class R$dimen {
}
