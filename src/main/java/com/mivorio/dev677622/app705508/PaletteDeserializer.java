/*
 * Glide decoder that reads a palette back from a stream written by PaletteSerializer, using Java
 * object serialization of a PaletteHolder.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteDeserializer implements ResourceDecoder {

    private static Resource<Palette> deserialize(InputStream source) throws IOException {
        // Read serializable palette holder
        try {
            ObjectInputStream ois = new ObjectInputStream(source);
            PaletteHolder holder = (PaletteHolder)ois.readObject();

            // Wrap deserialized Palette in resource
            return new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            // Any failure, including an unknown class or an object of the wrong type failing the
            // cast, is rethrown as IOException, so Glide sees a failed decode.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource<Palette> decode(Object source, int w, int h) throws IOException {
        // The requested width and height play no part in reading a stored palette.
        return deserialize((InputStream) source);
    }

    @Override
    public final String getId() {
        // Each of these Palette classes returns its own simple class name as its Glide id.
        return PaletteDeserializer.class.getSimpleName();
    }
}
