package com.platform.loader;

/**
 * 可绘制对象相关 资源类
 */
public final class R$drawable {
}
