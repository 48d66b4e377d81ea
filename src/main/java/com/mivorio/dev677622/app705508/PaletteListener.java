package com.mivorio.dev677622.app705508;

/**
 * Receives the palette once it has been loaded.
 */
public interface PaletteListener {

    void onPaletteReady(android.support.v7.d.b p);
}
