package com.platform.loader;

/**
 * 动画相关 资源类
 */
public final class R$anim {
}
