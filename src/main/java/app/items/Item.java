/*
 * Marker interface that declares no members for its implementers.
 */
package app.items;

public interface Item {
}
