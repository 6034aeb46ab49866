/*
 * Holds a static on/off flag and a copy of ServerConfig.casLoginUrl.
 */
package com.belvolio.logistics;

import com.brisatro.logistics.common.config.ServerConfig;

public class GlobalFlags {
    public static boolean enabled;
    public static final String tag = ServerConfig.casLoginUrl;
}
