/*
 * Reports through isSupport whether an implementation is usable.
 */
package com.privirio.floatingcloudsdk.inter;

public interface ISdkSupport {
    boolean isSupport();
}
