package ad.config;

import com.platform.ta.api.PrivacyConfig;

import java.util.HashMap;

public class AdConfig {
    public String token;
    public boolean enabled;
    public PrivacyConfig privacyConfig;
    public boolean initialized = false;
    /**
     * This shared instance comes from the no-arg constructor, so enabled and initialized are false
     * and token and privacyConfig are null.
     */
    public static final AdConfig DEFAULT = new AdConfig();

    public AdConfig() {
        new HashMap<>();
    }
}
