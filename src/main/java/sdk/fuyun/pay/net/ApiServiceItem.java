/*
 * Picks a server base URL by domain key and environment. init sets the environment, and getBaseUrl
 * reads it on every lookup.
 */
package sdk.fuyun.pay.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The base URL of each domain key, for the line (1) and test (2) environments. The two maps are
 * the setting that points a key at another server.
 */
public class ApiServiceItem {
    public static final Map<String, String> LINE = new HashMap<>();
    public static final Map<String, String> TEST = new HashMap<>();
    private static ApiServiceItem instance;
    /**
     * Any value other than 2 selects LINE, so both the default 1 and an unknown value mean line.
     */
    private int environment = 1;

    static {
        LINE.put("pay_domain_key", "https://pay.fuyun.example/");
        TEST.put("pay_domain_key", "https://pay-test.fuyun.example/");
    }

    public static ApiServiceItem getInstance() {
        if (instance == null) {
            instance = new ApiServiceItem();
        }
        return instance;
    }

    public void init(int environment) {
        this.environment = environment;
    }

    public String getBaseUrl(String domainKey) {
        // An unknown key gives null.
        return (environment == 2 ? TEST : LINE).get(domainKey);
    }
}
