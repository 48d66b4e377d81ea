/*
 * Glide encoder that writes a 0 marker byte and then lets the wrapped encoder write the palette,
 * so PaletteStreamDecoder can tell stored palettes from images.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteWrapperEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> encoder;


    public PaletteWrapperEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodeStream(Resource<Palette> source, OutputStream os) {
        try {
            // leading 0 byte marks stored palette data
            os.write(0);
            // The result is whatever the wrapped encoder reports.
            return encoder.encode(source, os);
        } catch (IOException ignored) { }

        // If writing the marker throws, the wrapped encoder is never called and the write counts
        // as failed.
        return false;
    }

    @Override
    public final String getId() {
        return PaletteWrapperEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodeStream((Resource) data, os);
    }
}
