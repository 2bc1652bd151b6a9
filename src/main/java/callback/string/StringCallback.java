/*
 * Hands a single String result back to the code that asked for it.
 */
package callback.string;

public interface StringCallback {

    void onResult(String result);
}
