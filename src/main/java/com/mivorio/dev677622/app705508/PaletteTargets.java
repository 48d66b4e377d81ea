package com.mivorio.dev677622.app705508;

import android.support.v7.d.c;

/**
 * Eight palette targets spread over the lightness range, from darkest to lightest.
 */
final class PaletteTargets {
    static final c FIRST = new c(0.2f, 0.6f, 0f, 0.06f, 0.125f);
    static final c SECOND = new c(0.2f, 0.6f, 0.125f, 0.19f, 0.25f);
    static final c THIRD = new c(0.2f, 0.6f, 0.25f, 0.31f, 0.375f);
    static final c FOURTH = new c(0.2f, 0.6f, 0.375f, 0.44f, 0.5f);
    static final c FIFTH = new c(0.2f, 0.6f, 0.5f, 0.56f, 0.625f);
    static final c SIXTH = new c(0.2f, 0.6f, 0.625f, 0.69f, 0.75f);
    static final c SEVENTH = new c(0.2f, 0.6f, 0.75f, 0.81f, 0.875f);
    static final c EIGHTH = new c(0.2f, 0.6f, 0.875f, 0.94f, 1f);
}
