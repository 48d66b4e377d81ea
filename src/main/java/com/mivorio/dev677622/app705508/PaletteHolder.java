/*
 * Serializable wrapper that carries a Palette through Java object streams for PaletteSerializer
 * and PaletteDeserializer. It also keeps a static map from a text key built from a Palette
 * Target's settings to that Target. The map covers the six standard targets and the eight
 * PaletteTargets.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// Holder because of Serializable
final class PaletteHolder implements Serializable {

    /**
     * Package-visible so the serializer and deserializer can read and set it directly.
     */
    Palette palette;

    // Targets by their key
    private static final Map<String,Target> keyMap = new HashMap<>();
    static {
        // Keys come from values, not from identity, so any two targets with identical settings
        // share one key and the later put replaces the earlier.
        keyMap.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        keyMap.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyMap.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyMap.put(swatchKey(Target.MUTED), Target.MUTED);
        keyMap.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyMap.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        // The app's eight targets are added after the standard ones; one with the same settings as
        // a standard target would replace it in the map.
        keyMap.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyMap.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyMap.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyMap.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyMap.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyMap.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyMap.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyMap.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public PaletteHolder(Palette palette) {
        this.palette = palette;
    }

    /**
     * The key is the exclusive flag followed by the population, lightness and saturation weights
     * and the minimum, target and maximum lightness and saturation, joined by underscores.
     */
    private static String swatchKey(Target target) {
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());
        return sb.toString();
    }
}
