package app.platform.core.oaid;

/**
 * Gets the OAID that the MSA SDK hands to an OaidListener.
 */
public interface OaidReceiver {
    void onOaid(String oaid);
}
