/*
 * Empty marker interface; a test class implements it when building RequestKey values.
 */
package app.compliance;

public interface Options {
}
