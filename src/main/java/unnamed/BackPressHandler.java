package unnamed;

import android.content.Context;

public interface BackPressHandler {

    // true for consumed.
    boolean interceptBackPress(Context context);

}
