/*
 * Holds a single ID, for the XML resource util_code_provider_paths.
 */
package com.syvotix.tv.dangbeipay;

public final class R$xml {
    public static final int util_code_provider_paths = 2132017154;
}
