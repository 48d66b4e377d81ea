// Stand-in for the Android support library's Palette (its .aar is not used here): it counts the
// bitmap's colours, quantised to 5 bits a channel, and keeps as swatches those that every filter
// accepts, most frequent first. Unlike the library's, it is Serializable, as PaletteHolder writes
// it.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swatches here are every allowed quantised colour, with no cap on their number and no scaling of
 * the bitmap, where the library's generate keeps at most 16 by default.
 */
public final class Palette implements Serializable {
    private final List<Swatch> swatches;

    private Palette(List<Swatch> swatches) {
        this.swatches = swatches;
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    public static final class Swatch implements Serializable {
        private final int rgb;
        private final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }
    }

    public interface Filter {
        boolean isAllowed(int rgb, float[] hsv);
    }

    /** Rejects colours close to black or white. */
    static final Filter DEFAULT_FILTER = (rgb, hsv) -> hsv[2] > 0.05f && !(hsv[1] < 0.05f && hsv[2] > 0.95f);

    public static final class Builder {
        private final List<Filter> filters = new ArrayList<>();
        private final List<Target> targets = new ArrayList<>();
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
            filters.add(DEFAULT_FILTER);
        }

        public Builder clearTargets() {
            targets.clear();
            return this;
        }

        /**
         * Targets are stored but never read by generate, so they shape nothing here, unlike the
         * library.
         */
        public Builder addTarget(Target target) {
            targets.add(target);
            return this;
        }

        public Builder clearFilters() {
            filters.clear();
            return this;
        }

        public Palette generate() {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Map<Integer, Integer> counts = new HashMap<>();
            for (int pixel : pixels) {
                int quantised = Color.rgb(Color.red(pixel) & 0xF8, Color.green(pixel) & 0xF8, Color.blue(pixel) & 0xF8);
                counts.merge(quantised, 1, Integer::sum);
            }
            List<Swatch> swatches = new ArrayList<>();
            float[] hsv = new float[3];
            for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                Color.colorToHSV(entry.getKey(), hsv);
                boolean allowed = true;
                for (Filter filter : filters) {
                    allowed &= filter.isAllowed(entry.getKey(), hsv);
                }
                if (allowed) {
                    swatches.add(new Swatch(entry.getKey(), entry.getValue()));
                }
            }
            swatches.sort((x, y) -> y.population - x.population);
            return new Palette(swatches);
        }
    }
}
