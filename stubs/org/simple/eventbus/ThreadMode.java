/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): not served in a form this app loads.
 */
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, ASYNC
}
