/*
 * Abstract base for a loader bound to one ad level of one unit; subclasses say whether they bid,
 * and the eCPM comes from the attached placement loader.
 */
package ad.loader;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.loader.AbsAdLoader;
import com.platform.loader.AdPlacementLoader;

/**
 * 广告层级加载器
 */
public abstract class UnitLoader extends AbsAdLoader {
    /**
     * 所属广告位
     */
    public final AdUnit unit;
    /**
     * 所属广告层级
     */
    public final AdLevel level;

    /**
     * 当前广告
     */
    public AdPlacement currentPlacement;

    /**
     * 代码位加载器
     */
    public AdPlacementLoader placementLoader;

    public UnitLoader(Context context,
                      AdUnit unit, AdLevel level, LocalAdParams localAdParams) {
        super(context, localAdParams);
        this.unit = unit;
        this.level = level;
    }

    /**
     * @return 是否为竞价加载器
     */
    public abstract boolean isBidding();

    /**
     * 获取代码位加载器的ecpm
     *
     * @return 广告ecpm
     */
    public float getEcpm() {
        // placementLoader must be assigned before this is called, because the constructor leaves
        // it null.
        return placementLoader.getEcpmValue();
    }
}
