/*
 * Ends a PlacementChain's arbitration when its timeout delay runs out by calling finish.
 */
package d.j.e.strategy;

public class TimeoutTask implements Runnable {
    public final PlacementChain chain;

    public TimeoutTask(PlacementChain placementChain) {
        this.chain = placementChain;
    }

    @Override
    public void run() {
        chain.finish();
    }
}
