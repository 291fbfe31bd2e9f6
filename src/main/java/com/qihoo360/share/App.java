/*
 * Publishes the Application instance as a static Context, set when the process constructs it.
 */
package com.qihoo360.share;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    
    public static Context appContext;
    
    public App() {
        appContext = this;
    }

}
