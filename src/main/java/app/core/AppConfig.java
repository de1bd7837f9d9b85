package app.core;

/**
 * Values the screens share: the content API address, the user id sent with each content request,
 * and the id of the item last picked on the way to the editor.
 */
public class AppConfig {

    /**
     * The address both fetch tasks post to. The system property "horsewallpapers.apiUrl" points it
     * at another server, such as the stand-in server on 127.0.0.1.
     */
    public static String apiUrl = System.getProperty("horsewallpapers.apiUrl", "https://quotesapp.example/api.php");

    /**
     * The user id sent with each content request.
     */
    public static final UserItem defaultItem = new UserItem("");

    /**
     * The id of the item the user picked last; set on every tap that leads to the editor.
     */
    public static String pickedItemId;

    public static class UserItem {

        private String value;

        public UserItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
