package app.core;

import java.util.ArrayList;

import app.model.FrameItem;

/**
 * Holds the list of wallpapers that an adapter showed when one of them was tapped; the
 * adapters replace it just before they open the editor, which does not read it.
 */
public class ItemStore {

    private static ItemStore instance;
    private final ArrayList<FrameItem> items = new ArrayList<>();

    public static ItemStore getInstance() {
        if (instance == null) {
            instance = new ItemStore();
        }
        return instance;
    }

    public ArrayList<FrameItem> getItems() {
        return items;
    }
}
