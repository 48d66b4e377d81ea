package com.mivorio.dev677622.app705508;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteWrapperEncoder implements f {

    private final f<android.support.v7.d.b> encoder;


    public PaletteWrapperEncoder(f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    /**
     * Writes a 0 byte first so PaletteStreamDecoder can tell stored palettes from images. Returns
     * false when writing fails.
     */
    private boolean encodeStream(l<android.support.v7.d.b> source, OutputStream os) {
        try {
            // leading 0 byte marks stored palette data
            os.write(0);
            return encoder.a(source, os);
        } catch (IOException ignored) { }

        return false;
    }

    @Override
    public final String a() {
        return PaletteWrapperEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodeStream((l) data, os);
    }
}
