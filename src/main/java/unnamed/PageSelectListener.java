/*
 * Callback that receives the index of a newly selected page.
 */
package unnamed;

public interface PageSelectListener {
    public void onPageSelected(int selected);
}
