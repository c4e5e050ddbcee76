package ad.fetch.source;

/**
 * A mutable flag shared by the loaders of one request so that only the first to deliver reaches
 * the listener. It is not synchronized or volatile, so callbacks are expected to run on one
 * thread.
 */
public class DeliveryGate {

    // cleared once a result has been handed to the listener
    public boolean pending;

    public DeliveryGate(boolean pending) {
        this.pending = pending;
    }
}
