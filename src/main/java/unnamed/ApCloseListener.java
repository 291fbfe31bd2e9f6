package unnamed;

/**
 * Told by the close-hotspot timer of ShareManager once the hotspot is closed.
 */
public interface ApCloseListener {
    void closeActivity();
}
