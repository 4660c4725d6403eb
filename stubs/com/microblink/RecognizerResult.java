// Stand-in for the BlinkReceipt SDK's RecognizerResult: marker of the results a recognizer reports.
package com.microblink;

public interface RecognizerResult {
}
