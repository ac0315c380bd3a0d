/*
 * Recolors a single menu item: tintMenuIcon applies a color filter to the item's icon, and
 * colorMenuTitle wraps the item's title in a foreground color span.
 */
package com.zalbeto.forge.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

public class MenuTinter {

    /**
     * colorId is a color resource id resolved through ContextCompat. menuItemId must exist in the
     * menu, since the item is used without a null check. mutate keeps the filter from changing
     * other users of the same drawable.
     */
    public static void tintMenuIcon(Context context, Menu menu, int menuItemId, int colorId) {
        MenuItem item = menu.findItem(menuItemId);
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            drawable.mutate().setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
            item.setIcon(drawable);
        }
    }

    /**
     * color is a color value, not a resource id as in tintMenuIcon; an unknown item id is ignored.
     */
    public static void colorMenuTitle(Context context, Menu menu, int menuItemId, int color) {
        MenuItem item = menu.findItem(menuItemId);
        if (item != null) {
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
        }
    }
}
