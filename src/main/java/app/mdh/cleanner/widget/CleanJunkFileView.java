package app.mdh.cleanner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.mdh.cleanner.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CleanJunkFileView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    @BindView
    public LottieAnimationView avCleanJunk;
    @BindView
    public RoundedImageView imIconApp;
    @BindView
    public View llMain;

    public CleanJunkFileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With this as root, inflate attaches the layout to this view and returns this, so
        // ButterKnife binds against the view itself.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_animation_junk_clean, this));
    }
}
