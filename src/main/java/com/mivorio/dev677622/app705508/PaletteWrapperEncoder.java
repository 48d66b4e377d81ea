package com.mivorio.dev677622.app705508;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteWrapperEncoder implements ResourceEncoder {

    private final ResourceEncoder<android.support.v7.d.b> encoder;


    public PaletteWrapperEncoder(ResourceEncoder<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    /**
     * Writes a 0 byte first so PaletteStreamDecoder can tell stored palettes from images. Returns
     * false when writing fails.
     */
    private boolean encodeStream(Resource<android.support.v7.d.b> source, OutputStream os) {
        try {
            // leading 0 byte marks stored palette data
            os.write(0);
            return encoder.encode(source, os);
        } catch (IOException ignored) { }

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
