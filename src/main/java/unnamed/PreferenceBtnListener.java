/*
 * Listener told when a preference button is attached, detached, selected or reset.
 */
package unnamed;

import com.qihoo360.launcher.view.PreferenceBtnLayout;

public interface PreferenceBtnListener {
    void onBtnAttached(PreferenceBtnLayout btn);
    void onBtnDetached(PreferenceBtnLayout btn);
    void onBtnSelected(PreferenceBtnLayout btn);
    void onBtnReset(PreferenceBtnLayout btn);
}
