/*
 * Checks SignUtil.buildSignature: keys are lowercased and sorted, the pairs joined with commas,
 * and the MD5 hex of that string compared. Null or empty maps give the empty string.
 */
package net.ellazo;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/** The signature of the hardware report sent before a live class. */
public class SignUtilTest {

    @Test
    public void signsLowercasedSortedPairs() {
        // LinkedHashMap keeps the unsorted, mixed-case order, so both the sorting and the
        // lowercasing must come from buildSignature.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("time", "3");
        params.put("APPID", "10");
        params.put("Sign", "2");
        // "appid10,sign2,time3", hashed by hand with MD5
        assertEquals("b8dfcb44c606557b26bab2301a543675", SignUtil.buildSignature(params));
    }

    @Test
    public void emptyOrMissingParamsGiveEmptySignature() {
        assertEquals("", SignUtil.buildSignature(null));
        assertEquals("", SignUtil.buildSignature(new HashMap<String, String>()));
    }
}
