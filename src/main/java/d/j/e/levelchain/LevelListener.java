/*
 * Serves as a BiddingUnit host that only holds its LevelLoader.
 */
package d.j.e.levelchain;

import ad.loader.BiddingUnit;

public class LevelListener implements BiddingUnit.BiddingHost {
    public final LevelLoader loader;

    public LevelListener(LevelLoader loader) {
        this.loader = loader;
    }

}
