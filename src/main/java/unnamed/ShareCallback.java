package unnamed;

/**
 * Handed through ShareHelper to the share of a text; no method of it is called.
 */
public interface ShareCallback {
}
