package com.mivorio.dev677622.app705508;

import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// Holder because of Serializable
final class PaletteHolder implements Serializable {

    /**
     * Holder used so the palette can be written with Java serialization.
     */
    android.support.v7.d.b palette;

    // Targets by their key
    private static final Map<String,c> keyMap = new HashMap<>();
    static {
        keyMap.put(swatchKey(c.b), c.b);
        keyMap.put(swatchKey(c.a), c.a);
        keyMap.put(swatchKey(c.c), c.c);
        keyMap.put(swatchKey(c.e), c.e);
        keyMap.put(swatchKey(c.f), c.f);
        keyMap.put(swatchKey(c.d), c.d);

        keyMap.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyMap.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyMap.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyMap.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyMap.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyMap.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyMap.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyMap.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins the target's fields with underscores; two targets with equal values get the same key
     * and the later put replaces the earlier.
     */
    private static String swatchKey(c swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }
}
