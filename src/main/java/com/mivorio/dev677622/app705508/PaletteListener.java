/*
 * Receives a Palette when it is ready; PaletteTarget calls it.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Palette;

public interface PaletteListener {

    void onPaletteReady(Palette p);
}
