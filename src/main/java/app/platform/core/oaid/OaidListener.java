package app.platform.core.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Passes the MSA SDK's answer on to a receiver when the device supports OAID.
 */
public class OaidListener implements IIdentifierListener {
    private final OaidReceiver receiver;

    public OaidListener(OaidReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier supplier) {
        if (supported && supplier != null && receiver != null) {
            receiver.onOaid(supplier.getOAID());
        }
    }
}
