package app.model;

/**
 * One entry of the QUOTES_DIARY array, as QuotesFetchTask parses it. It holds the same fields as
 * FrameItem.
 */
public class QuoteItem extends FrameItem {

    public QuoteItem(String id, String catId, String catName, String image, String image1, String thumb, String thumb1, String quote, String likes, Boolean liked, Boolean favourite, String viewCount, String saveCount, String quoteBg, String quoteFont, String quoteFontColor, String adStatus) {
        super(id, catId, catName, image, image1, thumb, thumb1, quote, likes, liked, favourite, viewCount, saveCount, quoteBg, quoteFont, quoteFontColor, adStatus);
    }
}
