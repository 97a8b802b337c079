/*
 * Declares figure uploads: JSON figure data for a user and access token, and image parts mapped by
 * string key, both reporting through FigureCallback.
 */
package com.ixtanix.bixin.interfaces;

import java.util.Map;

import com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure.FigureUploader;

import okhttp3.RequestBody;

public interface FigureModel {
    void uploadFigure(String userId, String accessToken, String json,
                      FigureUploader.FigureCallback callback);
    void uploadImages(Map<String,RequestBody> images, FigureUploader.FigureCallback callback);
}
