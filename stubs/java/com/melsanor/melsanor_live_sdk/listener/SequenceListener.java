// Stand-in for the live SDK (not served by any registry): sequence callback.
package com.melsanor.melsanor_live_sdk.listener;

public interface SequenceListener {
    void onSequenceCallback(long sequence);
}
