/*
 * Supplies the text used instead of toString when items are indexed.
 */
package unnamed;

public interface Labeled {
    String getLabel();
}
