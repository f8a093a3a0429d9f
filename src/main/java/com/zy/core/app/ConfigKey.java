package com.zy.core.app;

/**
 * Keys of the settings AppContext holds.
 */
public enum ConfigKey {
    APPLICATION_CONTEXT,
    CONFIG_READY,
    API_HOST,
    INTERCEPTORS,
    LOG_LEVEL,
    NET_DNS,
    NET_EVENTLISTENER,
    NET_HOST_VERIFY,
    NET_URL_CONVERTER,
    NET_ERROR_HADNLE
}
