/*
 * Marker interface with no members; the layout test's Named implements it.
 */
package app.resource;

public interface Resource {
}
