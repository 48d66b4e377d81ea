package com.mivorio.dev677622.app705508;

/**
 * Base of the app's listener types.
 */
public interface BaseListener {
}
