/*
 * Loads the category list once per view with CategoriesFetchTask and shows it in a two-column grid
 * through CategoryAdapter. onStart hides the grid and the empty view behind the spinner, and
 * onResult either fills a fresh adapter or reports the error, hiding the spinners in every case.
 */
package app.quotes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.horsewallpapers.R;

import app.adapter.CategoryAdapter;
import app.core.ApiHelper;
import app.listener.CategoryLoadListener;
import app.model.CategoryItem;
import app.quotes.CategoriesFetchTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Home tab 0: the categories from "get_cat_list2" in a two-column grid. Tapping one opens its
 * frames (CategoryAdapter does that).
 */
public class CategoryFragment extends Fragment {
    RecyclerView recyclerView;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    ProgressBar bottomProgress;
    ArrayList<CategoryItem> categories;
    ApiHelper apiHelper;

    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.horse_fragment_top__view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_quote_by_cat);
        emptyLayout = view.findViewById(R.id.ll_empty);
        bottomProgress = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recycleview);
        // Two spans per row; the grid has no scroll listener, so nothing more is requested after
        // the first load.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        apiHelper = new ApiHelper(getContext());
        // Created again with each view, so addAll in onResult never stacks a second copy of the
        // list.
        categories = new ArrayList<>();
        fetchCategories();
    }

    /**
     * The whole list comes in one request, so there is no paging.
     */
    private void fetchCategories() {
        if (apiHelper.isNetworkAvailable()) {
            // Page 1 with every other slot empty or null.
            RequestBody params = apiHelper.buildRequest("get_cat_list2", 1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);

            CategoriesFetchTask task = new CategoriesFetchTask(new CategoryLoadListener() {
                @Override
                public void onStart() {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(String result, String status, String message, ArrayList<CategoryItem> categoryList, ArrayList<CategoryItem> subCategoryList) {
                    // A result arriving after the fragment left its activity is dropped, leaving
                    // the spinner as onStart set it.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result.equals("1")) {
                        // Status -2 shows the server's message and -1 an unauthorised-access
                        // dialog; other statuses count as success.
                        if (!status.equals("-1") && !status.equals("-2")) {
                            // Only top-level categories are shown; subCategoryList is not used. An
                            // empty list still gets an adapter, and emptyLayout stays hidden.
                            categories.addAll(categoryList);
                            recyclerView.setAdapter(new CategoryAdapter(getActivity(), categories, "online"));
                            recyclerView.setVisibility(View.VISIBLE);
                        } else if (status.equals("-2")) {
                            apiHelper.showMessage(message);
                        } else {
                            apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                        }
                    } else {
                        // Result "0" means the response did not fully parse; categories parsed
                        // before the failure are not shown, and the grid stays hidden as onStart
                        // left it.
                        apiHelper.showMessage("Error connecting server");
                    }
                    // Runs for every outcome; on errors the grid stays gone, since only the
                    // success branch makes it visible.
                    progressBar.setVisibility(View.GONE);
                    bottomProgress.setVisibility(View.GONE);
                }
            }, params);
            task.execute();
        } else {
            // No task runs, so onStart never runs either; only the spinners are turned off.
            apiHelper.showMessage("Internet not connected");
            progressBar.setVisibility(View.GONE);
            bottomProgress.setVisibility(View.GONE);
        }
    }
}
