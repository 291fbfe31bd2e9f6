/*
 * Holds share name, description, title and id; getShareId prepends a fixed prefix to id, so the
 * no-argument constructor yields the bare prefix.
 */
package unnamed;

public class ShareParams {
    private String name = "";
    private String description = "";
    private String title = "";
    private String id;

    public ShareParams() {
        id = "";
    }

    public ShareParams(String id) {
        this.id = id;
    }

    public void setTitle(String newTitle) {
        title = newTitle;
    }

    public String getName() {
        return name;
    }

    public String getShareId() {
        return "360free_" + id;
    }
}
