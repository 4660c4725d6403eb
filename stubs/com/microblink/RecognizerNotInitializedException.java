// Stand-in for the BlinkReceipt SDK's RecognizerNotInitializedException: the recognizer was used before initialize().
package com.microblink;

public class RecognizerNotInitializedException extends IllegalStateException {
    public RecognizerNotInitializedException(String message) {
        super(message);
    }
}
