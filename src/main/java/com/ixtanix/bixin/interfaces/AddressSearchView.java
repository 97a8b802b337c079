/*
 * View contract for address search: receives matching input tips and the current map location.
 */
package com.ixtanix.bixin.interfaces;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;

import java.util.List;

public interface AddressSearchView {

    void onSuccess(List<Tip> tipList);

    void setLocation(AMapLocation location);
}
