package app.config;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19.m0;

public class Config {

    public static final int VERSION_CODE = Integer.parseInt("3.8.0.2".replace(".",""));
    public static final String CHANNEL_ID = m0.c();
    public static boolean enabled = true;

}
