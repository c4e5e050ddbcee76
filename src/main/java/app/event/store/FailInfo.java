package app.event.store;

/**
 * Reporter row data of a load or show failure, as AdEventStore.insertEvent names its arguments.
 */
public class FailInfo extends FillInfo {
    public int level;
}
