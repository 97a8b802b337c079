/*
 * Empty class marked as a RequestMarker, adding no fields or methods.
 */
package com.ixtanix.bixin.interfaces;

public class DefaultRequestModel implements RequestMarker{
}
