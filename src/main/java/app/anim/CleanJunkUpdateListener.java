/*
 * Drives the junk-clean view from a ValueAnimator whose animated value is read as an index into
 * the junk item list. Each frame shows an icon chosen by the current item's type. When the index
 * reaches the last item, the view fades out over one second, a CleanJunkStopRunnable is posted to
 * call onStop after 500 ms, and the stored animator is cancelled so no further frames arrive.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.os.Handler;

import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.CleanJunkFileView;
import app.model.junk.JunkItem;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;
import java.util.Objects;

public final class CleanJunkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final List items;
    public final StopListener controller;
    public final CleanJunkFileView view;

    public CleanJunkUpdateListener(CleanJunkFileView view, List items, StopListener controller, ValueAnimator animator) {
        this.view = view;
        this.items = items;
        this.controller = controller;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CleanJunkFileView view = this.view;
        List items = this.items;
        StopListener controller = this.controller;
        ValueAnimator valueAnimator2 = this.animator;
        CleanJunkFileView cleanJunkFileView = view;
        List list = items;
        StopListener stopListener = controller;
        ValueAnimator valueAnimator3 = valueAnimator2;
        Objects.requireNonNull(cleanJunkFileView);
        // The animated value is parsed from its string form, so it must print as a plain integer
        // such as 3; a float value like 3.0 throws NumberFormatException. It must also lie in 0 to
        // size-1 for get.
        int parseInt = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
        JunkItem junkFile = (JunkItem) list.get(parseInt);
        // Types 0 to 3 show a generic app drawable, the item's own icon, a download drawable and a
        // document drawable; any other type leaves the previous icon in place.
        if (junkFile.type == 0) {
            cleanJunkFileView.imIconApp.setImageResource(R.drawable.ic_android_white_24dp);
        } else if (junkFile.type == 1) {
            cleanJunkFileView.imIconApp.setImageDrawable(junkFile.icon);
        } else if (junkFile.type == 2) {
            cleanJunkFileView.imIconApp.setImageResource(R.drawable.ic_file_download_white_24dp);
        } else if (junkFile.type == 3) {
            cleanJunkFileView.imIconApp.setImageResource(R.drawable.ic_description_white_24dp);
        }
        // The last index is reached, for example 4 in a list of five items. The view fades, onStop
        // is scheduled, and cancelling stops further frames from indexing again.
        if (parseInt == list.size() - 1) {
            YoYo.with(Techniques.FadeOut).duration(1000).playOn(cleanJunkFileView);
            new Handler().postDelayed(new CleanJunkStopRunnable(stopListener), 500);
            valueAnimator3.cancel();
        }
    }
}
