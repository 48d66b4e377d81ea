/*
 * Glide encoder that writes a palette resource to a stream as a serialized PaletteHolder, the form
 * PaletteDeserializer reads back.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializer implements ResourceEncoder {
    // Write Palette as serializable holder to stream

    private static boolean serialize(Resource<Palette> source, OutputStream os) {
        // Wrap Palette in Serializable Holder
        PaletteHolder holder = new PaletteHolder(source.get());
        // Write Serializable holder
        try {
            // The stream belongs to the caller and is not closed here; flush pushes the object
            // stream's buffered bytes into it.
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(holder);
            oos.flush();
            return true;
        } catch (IOException ignored) { }

        // Any IOException, including NotSerializableException, is swallowed and reported as false,
        // so Glide treats the write as failed.
        return false;
    }

    @Override
    public final String getId() {
        return PaletteSerializer.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return serialize((Resource) data, os);
    }
}
