/*
 * Tints a menu item's icon, doing nothing when the item or its icon is null.
 */
package com.mivorio.dev677622.app705508;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void setIconTint(MenuItem menuItem, int tintColor) {
        if(menuItem != null) {
            Drawable drawable = menuItem.getIcon();
            if(drawable != null) {
                // Wrap the icon
                drawable = DrawableCompat.wrap(drawable);
                // Tint the mutated wrapped icon
                DrawableCompat.setTint(drawable.mutate(), tintColor);

                // wrap may return a drawable other than the original, so the item must get the
                // wrapped one back for the tint to show.
                menuItem.setIcon(drawable);
            }
        }
    }
}
