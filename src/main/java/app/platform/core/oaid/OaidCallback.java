package app.platform.core.oaid;

/**
 * Gets the device's OAID once one of the readers finds it.
 */
public interface OaidCallback {
    void onOaid(String oaid, boolean limited);
}
