/*
 * Immutable record of one custom-ad entry: all seven fields are final, set once by a constructor
 * and only read through getters. AdUtils.loadTopQureka picks a random entry from qurekaList and
 * passes getLink and getType to openAd, where type "1" sends the link to a web browser.
 */
package ads;

/**
 * One entry from the custom-ads server. Custom_List entries fill all fields; Custom_Qureka,
 * Custom_Pred and Custom_Quiz entries only the link and its Qureka_browser type.
 */
public class CustomItem {
    private final String logoImage;
    private final String buttonText;
    private final String link;
    private final String title;
    private final String description;
    private final String bannerImage;
    private final String type;

    public CustomItem(String logoImage, String buttonText, String link, String title, String description, String bannerImage, String type) {
        this.logoImage = logoImage;
        this.buttonText = buttonText;
        this.link = link;
        this.title = title;
        this.description = description;
        this.bannerImage = bannerImage;
        this.type = type;
    }

    /**
     * Link-only entries get "" for the other five text fields rather than null, so their getters
     * never return null through this constructor.
     */
    public CustomItem(String link, String type) {
        this("", "", link, "", "", "", type);
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getType() {
        return type;
    }
}
