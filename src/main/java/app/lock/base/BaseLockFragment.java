package app.lock.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId() into rootView and lets the subclass set it up in initViews.
 */
public abstract class BaseLockFragment extends Fragment {
    protected View rootView;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Subclasses set up their views here, before the view is returned to the fragment manager.
        initViews(rootView);
        return rootView;
    }
}
