/*
 * Builds a LayerGroup over two layer models and replaces its two child layers with ones that paint
 * a solid colour and log it. It then draws into a 20 x 20 bitmap to check the drawing order and
 * the 10 x 10 clip.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes Robolectric render real pixels, so getPixel shows what drawColor
 * painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerGroupTest {
    /** Its layers are drawn bottom first, clipped to the group's size. */
    @Test
    public void drawsItsLayersBottomFirstWithinItsBounds() {
        v drawable = new v();
        tg model = new tg();
        model.width = 10;
        model.height = 10;
        List<tg> layers = List.of(new tg(), new tg());
        LayerGroup group = new LayerGroup(drawable, model, layers, new LottieComposition());
        List<Integer> drawn = new ArrayList<>();
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            int colour = colours[i];
            // The group holds one child per model in list order; this check makes sure index i is
            // the layer replaced below.
            assertEquals(layers.get(i), group.children.get(i).getModel());
            group.children.set(i, new BaseLayer(drawable, layers.get(i)) {
                @Override
                public void drawChildren(Canvas canvas, Matrix matrix, int alpha) {
                    canvas.drawColor(colour);
                    drawn.add(colour);
                }
            });
        }
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        group.draw(new Canvas(bitmap), new Matrix(), 255);
        // Index 1 is drawn first, so the last entry in the list is the bottom layer.
        assertEquals(List.of(Color.BLUE, Color.RED), drawn);
        // Red, drawn last, covers blue inside the group's bounds.
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        // Outside the 10 x 10 model size nothing is painted, leaving transparent zero.
        assertEquals(0, bitmap.getPixel(15, 15));
    }
}
