package com.mivorio.dev677622.app705508;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializer implements f {
    // Write Palette as serializable holder to stream

    private static boolean serialize(l<android.support.v7.d.b> source, OutputStream os) {
        // Wrap Palette in Serializable Holder
        PaletteHolder holder = new PaletteHolder(source.a());
        // Write Serializable holder
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(holder);
            // Flushed so the bytes reach the underlying stream before true is returned.
            oos.flush();
            return true;
        } catch (IOException ignored) { }

        return false;
    }

    @Override
    public final String a() {
        return PaletteSerializer.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return serialize((l) data, os);
    }
}
