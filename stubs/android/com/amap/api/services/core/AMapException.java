// Stand-in for AMap search's AMapException: a search that could not be answered.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
