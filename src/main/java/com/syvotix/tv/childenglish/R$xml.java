/*
 * Holds int identifiers for three XML resources as named constants.
 */
package com.syvotix.tv.childenglish;

public final class R$xml {
    public static final int network_security_config = 2132017152;
    public static final int provider_paths = 2132017153;
    public static final int util_code_provider_paths = 2132017154;
}
