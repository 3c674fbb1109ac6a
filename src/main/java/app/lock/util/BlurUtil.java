package app.lock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Makes the blurred background of the unlock screen.
 */
public class BlurUtil {
    public static final int SCALE = 8;
    public static final int RADIUS = 4;

    /**
     * Scales the bitmap down by SCALE, which makes the blur cheap; throws
     * IllegalArgumentException when the result would be empty.
     */
    public static Bitmap compress(Bitmap bitmap) {
        // Integer division rounds down. For example, 1080 x 1920 becomes 135 x 240, and a side
        // under 8 px becomes 0, which makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE, true);
    }

    /**
     * Box-blurs src, stretches it to width x height and sets it as the target's background.
     */
    public static void blur(Context context, Bitmap src, View target, int width, int height) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so border pixels average fewer neighbours.
                // With RADIUS 4, inner pixels average a 9 x 9 window of 81 pixels.
                for (int dy = Math.max(0, y - RADIUS); dy <= Math.min(h - 1, y + RADIUS); dy++) {
                    for (int dx = Math.max(0, x - RADIUS); dx <= Math.min(w - 1, x + RADIUS); dx++) {
                        int c = pixels[dy * w + dx];
                        // The unsigned shift keeps alpha in 0 to 255; a signed shift would make
                        // alpha above 127 negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // n is at least 1 because the pixel itself is always in its window, so these
                // divisions never divide by zero.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        // The small blurred bitmap is stretched to the target size with filtering, which smooths
        // it further.
        target.setBackground(new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(blurred, width, height, true)));
    }
}
