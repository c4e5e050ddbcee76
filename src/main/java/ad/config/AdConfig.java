package ad.config;

import com.platform.ta.api.PrivacyConfig;

import java.util.HashMap;

public class AdConfig {
    public String appName;
    public boolean debug;
    public PrivacyConfig privacyConfig;
    public boolean initialized = false;
    /**
     * This shared instance comes from the no-arg constructor, so debug and initialized are false
     * and appName and privacyConfig are null.
     */
    public static final AdConfig DEFAULT = new AdConfig();

    public AdConfig() {
        new HashMap<>();
    }
}
