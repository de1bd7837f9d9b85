package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once the last visible item of a grid comes within a few rows of the end, and
 * not again until the list has grown.
 */
public abstract class EndlessGridScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;
    // Items left below the last visible one when the next page is asked for
    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessGridScrollListener(GridLayoutManager layoutManager) {
        this(layoutManager, layoutManager.getSpanCount());
    }

    EndlessGridScrollListener(RecyclerView.LayoutManager layoutManager, int spanCount) {
        this.layoutManager = layoutManager;
        visibleThreshold = visibleThreshold * spanCount;
    }

    int lastVisibleItem() {
        return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisible = lastVisibleItem();
        int total = layoutManager.getItemCount();

        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && lastVisible + visibleThreshold >= total) {
            currentPage++;
            onLoadMore(currentPage, total, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
