/*
 * Stand-in for the MSA device-identifier SDK's callback (com.bun.miitmdid.interfaces).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
