/*
 * Stand-in for the uni-app host (not served by any registry): the JavaScript callback that a
 * module answers; the host hands the data on to the page's script.
 */
package io.dcloud.feature.uniapp.bridge;

/**
 * Lacks invokeAndKeepAlive, which the uni-app callback has.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
