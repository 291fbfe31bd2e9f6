/*
 * Dialog key listener that consumes only search-key presses and returns false for every other key,
 * so the dialog's default key handling still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听搜索键，拦截其按下事件
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener
{
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_SEARCH: // 消费搜索键事件
            return true;
        }
        return false;
    }
}
