/*
 * Paints a blurred background behind the unlock layout from the given drawable, once, just before
 * the layout first draws. It shrinks the drawable to a 20x20 bitmap and fills in its translucent
 * pixels. It then stretches the result to full layout or screen size and hands that to BlurUtil,
 * which blurs it onto the layout. Returning true lets the pending draw go ahead.
 */
package app.lock.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.ViewTreeObserver;

import app.lock.util.BlurUtil;
import app.mdh.cleanner.lock.activities.lock.GestureUnlockLockActivity;

import java.util.ArrayList;
import java.util.List;

public class BlurBackgroundListener implements ViewTreeObserver.OnPreDrawListener {
    public final GestureUnlockLockActivity activity;
    public final Drawable drawable;

    public BlurBackgroundListener(GestureUnlockLockActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes this run only once; otherwise every frame would rebuild and
        // blur the bitmap again.
        activity.unlockLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.unlockLayout.buildDrawingCache();
        int height = activity.unlockLayout.getHeight();
        int width = activity.unlockLayout.getWidth();
        // Before layout has finished the view can report a zero size, so the full display size is
        // used instead.
        if (width == 0 || height == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point out = new Point();
            display.getSize(out);
            width = out.x;
            height = out.y;
        }
        Drawable wallpaperDrawable = this.drawable;
        // 图片压缩处理
        int w = 20;
        int h = 20;
        // Drawing into a 20x20 bitmap shrinks the drawable, which is cheap and already smooths
        // detail before the blur.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wallpaperDrawable.setBounds(0, 0, w, h);
        wallpaperDrawable.draw(canvas);
        int[] tempArray = new int[w * h];
        // translucent pixels take the colour of the next opaque pixel
        List<Integer> pos = new ArrayList();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixColor = bitmap.getPixel(x, y);
                int pixA = Color.alpha(pixColor);
                // A pixel with alpha below 200 is queued by its flat index, y * 20 + x, so (x=3,
                // y=2) gives 43. The next opaque pixel fills every queued slot with its colour.
                // Queued slots with no opaque pixel after them stay 0 (transparent) in tempArray.
                if (pixA < 200) {
                    pos.add(y * 20 + x);
                    continue;
                } else {
                    if (pos.size() > 0) {
                        for (int i = 0; i < pos.size(); i++) {
                            tempArray[pos.get(i)] = pixColor;
                        }
                        pos.clear();
                        tempArray[y * 20 + x] = pixColor;
                        continue;
                    } else {
                        tempArray[y * 20 + x] = pixColor;
                    }
                }
            }
        }
        Bitmap target =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas1 = new Canvas(target);
        // The 20x20 pixel array becomes a bitmap that is stretched over the whole target through
        // the width-by-height rectangle.
        Bitmap bitmap2 = Bitmap.createBitmap(
                tempArray, 20, 20, Bitmap.Config.ARGB_8888);
        RectF rect = new RectF(0, 0, width, height);
        canvas1.drawBitmap(bitmap2, null, rect, null);
        // If BlurUtil throws IllegalArgumentException, the layout simply gets no blurred
        // background and the draw still proceeds.
        try {
            Bitmap bmp1BS = BlurUtil.compress(target);
            BlurUtil.blur(activity, bmp1BS, activity.unlockLayout, width, height);
        } catch (IllegalArgumentException e) {
        }
        return true;
    }
}
