/*
 * Glide decoder that turns a stream into a Palette, peeking at the first byte to choose a path. A
 * leading 0 byte, written by PaletteWrapperEncoder, marks stored palette data, which is passed to
 * paletteDecoder. Any other stream is decoded as a bitmap and a palette is generated from it with
 * the eight PaletteTargets. The bitmap is released before returning.
 */
package com.mivorio.dev677622.app705508;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {

    /**
     * Reads stored palette data that follows the marker byte.
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    /**
     * Decodes image bytes into a bitmap that the palette is generated from.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;


    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodeStream(InputStream source, int width, int height) throws IOException {

        Resource<Palette> result = null;

        // Wraps streams without mark support so the first byte can be read and then put back.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough because only one byte is read before reset; an empty stream
        // reads -1, not 0, and takes the bitmap path.
        source.mark(1);
        boolean isPalette = (source.read() == 0); // stored palettes start with a 0 byte, images do not
        source.reset();

        if (isPalette) {
            // The peeked byte was put back, so it must be consumed again here; paletteDecoder
            // expects the serialized data without the marker.
            if (source.read() != 0)
                throw new IOException("Cannot read palette magic.");
            result = paletteDecoder.decode(source, width, height);
        }
        else {
            Resource<Bitmap> resource = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette  = new Palette.Builder(resource.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();

                // The builder's default filters can reject every colour, for example in an almost
                // entirely black or white image; the second pass keeps the same targets but clears
                // the filters so some swatch can still be found.
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder paletteBuilder = new Palette.Builder(resource.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }

                // Wrap the generated palette in a resource
                result = new SimpleResource(palette);
            } finally {
                // Recycled in finally so the bitmap is released even if palette generation throws;
                // only the palette is returned.
                resource.recycle();
            }
        }

        return result;
    }

    @Override
    public final Resource<Palette> decode(Object source, int w, int h) throws IOException {
        return decodeStream((InputStream) source, w, h);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
