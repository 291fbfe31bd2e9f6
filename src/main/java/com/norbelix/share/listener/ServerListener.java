/*
 * Declares no methods; CHServerListener implements it and NSCHLib.setServetListener takes it.
 */
package com.norbelix.share.listener;

public interface ServerListener {
}
