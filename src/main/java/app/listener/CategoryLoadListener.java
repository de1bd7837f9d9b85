package app.listener;

import java.util.ArrayList;

import app.model.CategoryItem;

/**
 * Receives CategoriesFetchTask's progress: onStart before the request, then onResult with the
 * parse result ("1" or "0"), the server's success value and msg, the top-level categories and
 * the sub-categories.
 */
public interface CategoryLoadListener {

    void onStart();

    void onResult(String result, String status, String message, ArrayList<CategoryItem> categories, ArrayList<CategoryItem> subCategories);
}
