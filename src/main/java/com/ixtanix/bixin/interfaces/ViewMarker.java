/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.ixtanix.bixin.interfaces;

public interface ViewMarker {
}
