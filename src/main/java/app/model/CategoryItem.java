package app.model;

/**
 * One category of the get_cat_list2 reply, as CategoriesFetchTask parses it.
 */
public class CategoryItem {

    private String id;
    private String name;
    private String imageUrl;

    public CategoryItem(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
