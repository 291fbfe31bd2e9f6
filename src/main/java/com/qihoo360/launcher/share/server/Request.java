package com.qihoo360.launcher.share.server;

/**
 * Holder of the request-side types of the share server; only Cookie is used, as the element
 * type of RequestContext.cookies.
 */
public class Request {

    /**
     * One request cookie, kept by name in RequestContext.cookies.
     */
    public static class Cookie {
    }
}
