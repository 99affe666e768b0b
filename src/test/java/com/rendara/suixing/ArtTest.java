/*
 * Checks every mipmap image, found by reflection, plus two drawables from the chat UI library.
 * Each one is drawn into an ARGB_8888 bitmap of its intrinsic size, and the centre pixel must be
 * fully opaque and differ from every other image's centre colour. Native graphics mode makes the
 * drawing produce real pixel values. Two mipmaps are then also decoded through BitmapFactory, and
 * their centres must be opaque as well.
 */
package com.rendara.suixing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The stand-in art: each image the code names shows as a shape of its own, and what the code decodes is a bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest {

    @Test
    public void everyImageShowsOpaqueInAColourOfItsOwn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<Integer, String> seen = new HashMap<>();
        Map<String, Integer> images = new HashMap<>();
        // getFields lists R.mipmap's public static int ids; getInt(null) reads each static value,
        // keyed by resource name.
        for (Field f : R.mipmap.class.getFields()) {
            images.put(f.getName(), f.getInt(null));
        }
        images.put("ease_group_icon", com.hyphenate.easeui.R.drawable.ease_group_icon);
        images.put("ee_1", com.hyphenate.easeui.R.drawable.ee_1);
        for (Map.Entry<String, Integer> image : images.entrySet()) {
            Drawable d = ContextCompat.getDrawable(app, image.getValue());
            // Both intrinsic sizes must be above 1, so a zero-size or 1×1 image fails, with its
            // name as the message.
            assertTrue(image.getKey(), d.getIntrinsicWidth() > 1 && d.getIntrinsicHeight() > 1);
            Bitmap drawn = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
            d.draw(new Canvas(drawn));
            int centre = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
            // The unsigned shift keeps only the alpha byte, for example 0xFF336699 >>> 24 is 0xFF;
            // a signed shift would give -1.
            assertEquals(image.getKey(), 0xFF, centre >>> 24);
            // HashMap.put returns the name already stored under this centre colour, so a second
            // image with the same colour fails and names both images.
            assertNull(image.getKey() + " looks like " + seen.get(centre), seen.put(centre, image.getKey()));
        }
        // These two are also checked on the decode path, which yields a bitmap directly instead of
        // going through a drawable.
        for (int decoded : new int[]{R.mipmap.login_logo, R.mipmap.map_mylocation_icon}) {
            Bitmap bitmap = BitmapFactory.decodeResource(app.getResources(), decoded);
            assertEquals(0xFF, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) >>> 24);
        }
    }
}
