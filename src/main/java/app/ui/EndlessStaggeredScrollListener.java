package app.ui;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once the last visible item of a staggered grid comes within a few rows of the
 * end, and not again until the list has grown.
 */
public abstract class EndlessStaggeredScrollListener extends EndlessGridScrollListener {

    private final StaggeredGridLayoutManager layoutManager;

    public EndlessStaggeredScrollListener(StaggeredGridLayoutManager layoutManager) {
        super(layoutManager, layoutManager.getSpanCount());
        this.layoutManager = layoutManager;
    }

    @Override
    int lastVisibleItem() {
        // Each span has its own last visible item; the furthest one counts.
        int lastVisible = 0;
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisible = Math.max(lastVisible, position);
        }
        return lastVisible;
    }
}
