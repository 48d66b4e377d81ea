/*
 * Drives the palette pipeline through Glide with one red asset photo. It checks that the manifest
 * registers GlideConfiguration, that the photo yields its colour as a swatch, and that a repeat
 * load is served from the stored palette without decoding the photo again. It also checks that an
 * all-black image still gets a swatch, and that unreadable stored data fails while PaletteTarget
 * asks for the original size.
 */
package com.mivorio.dev677622.app705508;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.Target;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private static final Uri RED = Uri.parse("file:///android_asset/Gallery114390/gallery_705508_677622_114390/red.jpg");
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Palette> palettes = new ArrayList<>();

    @After
    public void tearDownGlide() throws Exception {
        // Glide keeps a process-wide instance; its private static tearDown is called by reflection
        // after each test, so the next test starts from a fresh one.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Loads the photo's palette through Glide, as a caller of the pipeline does. */
    @SuppressWarnings("unchecked")
    private PaletteTarget load(ResourceDecoder<InputStream, Bitmap> bitmapDecoder) throws InterruptedException {
        // Each delivered palette is appended, so the size of the list tells how many loads have
        // finished.
        PaletteTarget target = new PaletteTarget(palettes::add);
        int before = palettes.size();
        // StreamUriLoader opens the asset URI and PaletteStreamDecoder turns the stream into a
        // palette. The encoder and cache decoder write and read palettes in the disk cache, and
        // StreamEncoder stores the source stream.
        Glide.with(context).using(new StreamUriLoader(context), InputStream.class).load(RED).as(Palette.class)
                .decoder(new PaletteStreamDecoder(new PaletteDeserializer(), bitmapDecoder))
                .encoder(new PaletteWrapperEncoder(new PaletteSerializer()))
                .cacheDecoder(new FileToStreamDecoder<Palette>(new PaletteStreamDecoder(new PaletteDeserializer(), bitmapDecoder)))
                .sourceEncoder(new StreamEncoder())
                .into(target);
        // Polls up to 500 times, 10 ms apart, until this load adds a palette; idling the looper
        // runs the main-thread delivery.
        for (int i = 0; i < 500 && palettes.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return target;
    }

    private static List<Integer> colours(Palette palette) {
        List<Integer> colours = new ArrayList<>();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            colours.add(swatch.getRgb());
        }
        return colours;
    }

    @Test
    public void photoPaletteHoldsItsColour() throws Exception {
        boolean configured = false;
        for (GlideModule module : new ManifestParser(context).parse()) {
            // Passes if any module the manifest declares is a GlideConfiguration.
            configured |= module instanceof GlideConfiguration;
        }
        assertTrue(configured);

        load(new StreamBitmapDecoder(context));
        // 0xD32F2F quantised to 5 bits a channel.
        assertTrue(colours(palettes.get(0)).contains(Color.rgb(0xD0, 0x28, 0x28)));
    }

    @Test
    public void secondLoadComesFromTheStoredPalette() throws Exception {
        // Clearing the target and the memory cache leaves only the disk cache to answer the second
        // load.
        Glide.clear(load(new StreamBitmapDecoder(context)));
        Glide.get(context).clearMemory();
        // Throws if asked for pixels, so the second load can pass only by reading the stored
        // palette.
        ResourceDecoder<InputStream, Bitmap> noImages = new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
                throw new IOException("the photo was decoded again");
            }

            @Override
            public String getId() {
                return "";
            }
        };
        load(noImages);
        assertEquals(2, palettes.size());
        // Both loads carry the same swatch colours.
        assertEquals(colours(palettes.get(0)), colours(palettes.get(1)));
    }

    @Test
    public void allBlackImageStillGetsItsBlackSwatch() throws Exception {
        Bitmap black = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        black.compress(Bitmap.CompressFormat.PNG, 100, png);
        Palette palette = new PaletteStreamDecoder(new PaletteDeserializer(), new StreamBitmapDecoder(context))
                .decode(new ByteArrayInputStream(png.toByteArray()), 8, 8).get();
        // Black alone still yields one swatch, of pure black.
        assertEquals(List.of(Color.BLACK), colours(palette));
    }

    @Test
    public void unreadableStoredPaletteFailsAndTargetAsksForTheOriginalSize() throws Exception {
        try {
            new PaletteStreamDecoder(new PaletteDeserializer(), new StreamBitmapDecoder(context))
                    .decode(new ByteArrayInputStream(new byte[] {0, 1, 2}), 8, 8);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
        int[] size = new int[2];
        // getSize answers at once with SIZE_ORIGINAL for both sides, so Glide decodes the photo
        // unscaled.
        new PaletteTarget(palettes::add).getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
        assertEquals(Target.SIZE_ORIGINAL, size[1]);
    }
}
