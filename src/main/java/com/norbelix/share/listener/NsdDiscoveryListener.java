/*
 * Declares no methods; CHNsdDiscoveryListener implements it and NSCHLib.setNsdDiscoveryListener
 * takes it.
 */
package com.norbelix.share.listener;

public interface NsdDiscoveryListener {
}
