/*
 * Declares no methods; CHClientListener implements it and NSCHLib.setClientListener takes it.
 */
package com.norbelix.share.listener;

public interface ClientListener {
}
