/*
 * Stand-in for Huawei's ads identifier client (com.huawei.hms:ads-identifier), which no registry here
 * serves and which needs HMS Core on the device. It answers from the device's own settings: the
 * Settings.Secure string "oaid" is the id, the Settings.Secure int "oaid_limit_tracking" the flag
 * (1 is on, absent is off). With no id set it throws IOException, as when HMS Core is missing.
 */
package com.huawei.hms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String id = Settings.Secure.getString(resolver, "oaid");
        if (id == null) {
            throw new IOException("No advertising id: HMS Core is not available");
        }
        return new Info(id, Settings.Secure.getInt(resolver, "oaid_limit_tracking", 0) == 1);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
