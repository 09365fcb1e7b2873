package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the Xiaomi MiMo ad SDK's ad types (vendor SDK, not served by a registry).
 */
public enum AdType {
    AD_SPLASH,
    AD_BANNER
}
