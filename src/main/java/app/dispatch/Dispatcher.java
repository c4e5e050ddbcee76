package app.dispatch;

import app.charset.RequestConfig;
import app.model.EventRecorder;
import app.model.ResultCollector;

/**
 * Dispatches into a collector under a config, looking names up and recording into a recorder.
 */
public interface Dispatcher {
    void dispatch(ResultCollector collector, RequestConfig config, Lookup lookup, EventRecorder recorder);

    /** Gives the int value of a name. */
    interface Lookup {
        int lookup(String name);
    }
}
