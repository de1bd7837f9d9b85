package app.core;

import java.util.ArrayList;

import app.model.FrameItem;

/**
 * Holds the list the adapters fill just before they open the editor; the editor's "position"
 * extra indexes it.
 */
public class ItemStore {

    private static ItemStore instance;
    private final ArrayList<FrameItem> favorites = new ArrayList<>();

    public static ItemStore getInstance() {
        if (instance == null) {
            instance = new ItemStore();
        }
        return instance;
    }

    public ArrayList<FrameItem> getFavorites() {
        return favorites;
    }
}
