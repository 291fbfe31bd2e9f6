package unnamed;

import android.graphics.drawable.Drawable;

public interface CustomAction {
    /**
     * 分享目标显示的名字（用户可见）
     * @return 名字
     */
    CharSequence label();
    /**
     * 分享目标显示的图标（用户可见）
     * @return 图标
     */
    Drawable icon();

    /**
     * 分享目标被点击时执行的方法
     */
    void perform();
}
