/*
 * Pairs an Item with an int position, and checks the item with ObjectUtils.requireNonNull before
 * storing it.
 */
package app.fragment;

import app.items.Item;

import app.util.ObjectUtils;

public final class IndexedItem {
    public final Item item;
    public final int index;

    public IndexedItem(Item item, int index) {
        ObjectUtils.requireNonNull(item);
        this.item = item;
        this.index = index;
    }
}
