/*
 * Pairs a placement's configuration with the loader that loaded it.
 */
package ad.loader.cache;

import com.platform.core.configure.AdPlacement;
import com.platform.loader.AdPlacementLoader;

public class PlacementHolder {
    public AdPlacement placement;
    public AdPlacementLoader loader;
}
