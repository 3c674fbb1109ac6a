package app.mdh.cleanner.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close animated: the child rows of the group grow
 * from no height to their own, or shrink to none before the group collapses.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Milliseconds for one grow or shrink.
     */
    public static final long ANIMATION_DURATION = 300L;
    public AnimatedAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Only an AnimatedAdapter can draw its rows part-grown; others expand without animation.
        this.adapter = adapter instanceof AnimatedAdapter ? (AnimatedAdapter) adapter : null;
    }

    /**
     * Expands the group at once and lets its rows grow. Returns what expandGroup returns.
     */
    public boolean expandGroupAnimated(int groupPosition) {
        // Expands first so the rows exist; animateGroup then starts them at no height.
        boolean expanded = expandGroup(groupPosition);
        if (adapter != null && adapter.getAnimatedChildrenCount(groupPosition) > 0) {
            animateGroup(groupPosition, 0f, 1f, false);
        }
        return expanded;
    }

    /**
     * Shrinks the group's rows, then collapses it. Returns whether the group was expanded.
     */
    public boolean collapseGroupAnimated(int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        if (adapter == null || adapter.getAnimatedChildrenCount(groupPosition) == 0) {
            return collapseGroup(groupPosition);
        }
        // The collapse itself happens when the animation ends, so isGroupExpanded stays true for
        // those 300 ms.
        animateGroup(groupPosition, 1f, 0f, true);
        return true;
    }

    private void animateGroup(final int groupPosition, float from, float to, final boolean collapseAtEnd) {
        // A running animation of the same group ends first, so its own end state is applied.
        ValueAnimator running = adapter.animators.get(groupPosition);
        if (running != null) {
            running.end();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_DURATION);
        // Stored before the first redraw, so rows never flash at full height.
        adapter.fractions.put(groupPosition, from);
        adapter.animators.put(groupPosition, animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                adapter.fractions.put(groupPosition, (Float) valueAnimator.getAnimatedValue());
                // Every frame redraws the rows; getChildView turns the stored fraction into a
                // height.
                adapter.notifyDataSetChanged();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Only the group's current animator may clear its state; an older one ending late
                // must not remove the newer one's fraction.
                if (adapter.animators.get(groupPosition) != animator) {
                    return;
                }
                adapter.animators.remove(groupPosition);
                adapter.fractions.remove(groupPosition);
                if (collapseAtEnd) {
                    collapseGroup(groupPosition);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
        animator.start();
    }

    /**
     * Adapter for AnimatedExpandableListView: subclasses give their child rows through
     * getAnimatedChildView and getAnimatedChildrenCount.
     */
    public static abstract class AnimatedAdapter extends BaseExpandableListAdapter {
        /**
         * Share of its full height that each row of an animating group shows, by group position.
         */
        public SparseArray<Float> fractions = new SparseArray<>();
        public SparseArray<ValueAnimator> animators = new SparseArray<>();

        public abstract View getAnimatedChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getAnimatedChildrenCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getAnimatedChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getAnimatedChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A freshly inflated row with no parent may have no layout params.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Float fraction = fractions.get(groupPosition);
            if (fraction == null) {
                // Once animation ends, the natural height comes back; a reused row would otherwise
                // keep its last fixed height.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Measures at the list's width with unlimited height to get the full height, e.g.
                // a 120 px row at 0.25 becomes 30 px.
                int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // At least 1 px, since a height of 0 would let the list measure the row itself.
                params.height = Math.max(1, Math.round(view.getMeasuredHeight() * fraction));
            }
            view.setLayoutParams(params);
            return view;
        }
    }
}
