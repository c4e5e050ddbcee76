/*
 * Groups pacing and timing limits: hourly and daily show caps, a show interval, and
 * epcmFirstTimeout, load and render timeouts. AdUnit, AdLevel and AdPlacement each hold an
 * optional reference to one. All values are plain ints that default to 0 and are stored without
 * range checks, so callers decide what 0 or a negative value means.
 */
package com.platform.core.configure;

import java.io.Serializable;

public class AdStrategy implements Serializable {
    /**
     * The class uses default Serializable handling, so renaming this or any other field changes
     * the serialized form.
     */
    private int showLimitIn1Hour;
    private int showLimitIn1Day;
    private int showInterval;
    private int epcmFirstTimeout;
    private int loadTimeout;
    private int renderTimeout;

    public int getEpcmFirstTimeout() {
        return epcmFirstTimeout;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getRenderTimeout() {
        return renderTimeout;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getShowLimitIn1Day() {
        return showLimitIn1Day;
    }

    public int getShowLimitIn1Hour() {
        return showLimitIn1Hour;
    }

    public void setEpcmFirstTimeout(int epcmFirstTimeout) {
        this.epcmFirstTimeout = epcmFirstTimeout;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setRenderTimeout(int renderTimeout) {
        this.renderTimeout = renderTimeout;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setShowLimitIn1Day(int showLimitIn1Day) {
        this.showLimitIn1Day = showLimitIn1Day;
    }

    public void setShowLimitIn1Hour(int showLimitIn1Hour) {
        this.showLimitIn1Hour = showLimitIn1Hour;
    }
}
