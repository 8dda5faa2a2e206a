package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the recyclerview-v7 RecyclerView, which no registry here serves: only what the
 * floating action button's classes refer to, so that they load. The app uses no RecyclerView.
 */
public class RecyclerView extends ViewGroup {

    private OnScrollListener onScrollListener;

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * The listener is stored but never called, unlike the real RecyclerView.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
