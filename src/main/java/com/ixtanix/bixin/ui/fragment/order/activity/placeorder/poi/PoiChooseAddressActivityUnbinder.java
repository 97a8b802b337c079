/*
 * Binds PoiChooseAddressActivity's search box, list and map view into its fields, after the base
 * unbinder's own binding, and routes clicks on the back view to its onClick. unbind runs the base
 * unbind, nulls the three fields and removes the back listener.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class PoiChooseAddressActivityUnbinder<T extends PoiChooseAddressActivity> extends BaseActivityUnbinder<T> {

  private View leftBackView;

  public PoiChooseAddressActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mEdKey = finder.findRequiredViewAsType(source, R.id.ed_key, "field 'mEdKey'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    // The back view has no field; it is kept only so unbind can detach its debouncing listener.
    leftBackView = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mEdKey = null;
    target.mRecyclerView = null;
    target.mMapView = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
