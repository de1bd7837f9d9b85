/*
 * Mutable model for one wallpaper entry: the constructor stores seventeen values and the getters
 * expose id, image, thumb, counts, ad status and approval. viewCount and quoteStatus are the only
 * fields with setters, and quoteStatus is the only field the constructor leaves out, so it stays
 * false until setQuoteStatus runs.
 */
package app.model;

/**
 * One frame entry of the QUOTES_DIARY array, as QuotesFetchTaskAlt parses it. The image is the
 * big image (quote_image_b) and the view count is total_views, kept as the server's text.
 */
public class FrameItem {

    private String id;
    private String catId;
    private String catName;
    private String image;
    private String image1;
    private String thumb;
    private String thumb1;
    private String quote;
    private String likes;
    /**
     * liked and favourite are boxed Boolean, so unlike quoteStatus they can hold null.
     */
    private Boolean liked;
    private Boolean favourite;
    private String viewCount;
    private String saveCount;
    private String quoteBg;
    private String quoteFont;
    private String quoteFontColor;
    private String adStatus;
    // quote_status; false when the entry has none
    private boolean quoteStatus;

    public FrameItem(String id, String catId, String catName, String image, String image1, String thumb, String thumb1, String quote, String likes, Boolean liked, Boolean favourite, String viewCount, String saveCount, String quoteBg, String quoteFont, String quoteFontColor, String adStatus) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.image = image;
        this.image1 = image1;
        this.thumb = thumb;
        this.thumb1 = thumb1;
        this.quote = quote;
        this.likes = likes;
        this.liked = liked;
        this.favourite = favourite;
        this.viewCount = viewCount;
        this.saveCount = saveCount;
        this.quoteBg = quoteBg;
        this.quoteFont = quoteFont;
        this.quoteFontColor = quoteFontColor;
        this.adStatus = adStatus;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns image, not image1; getIcon likewise returns thumb, not thumb1.
     */
    public String getImageUrl() {
        return image;
    }

    public String getIcon() {
        return thumb;
    }

    /**
     * A String, so it must be parsed before arithmetic; for example "1500" parsed and given to
     * ApiHelper.formatCount shows as "1.5K".
     */
    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getSaveCount() {
        return saveCount;
    }

    public String getAdStatus() {
        return adStatus;
    }

    /**
     * Reads quoteStatus under a different name.
     */
    public boolean isApproved() {
        return quoteStatus;
    }

    public void setQuoteStatus(boolean quoteStatus) {
        this.quoteStatus = quoteStatus;
    }
}
