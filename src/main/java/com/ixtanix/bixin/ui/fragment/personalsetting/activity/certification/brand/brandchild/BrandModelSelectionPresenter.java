/*
 * Connects the brand-model screen to BrandChooseChildModelImpl. loadBrandModels passes the request
 * to the model with this presenter as the callback. Each callback method then forwards its
 * argument unchanged to the view given in the constructor.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild;

import com.ixtanix.bixin.bean.BrandChooseChildBean;
import com.ixtanix.bixin.interfaces.BrandChooseChildCallback;
import com.ixtanix.bixin.interfaces.BrandChooseChildModel;
import com.ixtanix.bixin.interfaces.BrandChooseChildModelImpl;

public class BrandModelSelectionPresenter extends BrandModelPresenter implements BrandModelPresenter.BrandModelCallback {
    private BrandChooseChildModel model;
    private BrandChooseChildCallback view;

    public BrandModelSelectionPresenter(BrandChooseChildCallback view) {
        this.view = view;
        // Each presenter creates its own model instance.
        model = new BrandChooseChildModelImpl();
    }

    @Override
    void loadBrandModels(String person_id, String brand_id, String access_token) {
        // The model takes the token before the brand id, so the arguments are reordered from this
        // method's signature.
        model.loadBrandChildren(person_id, access_token, brand_id, this);
    }

    @Override
    public void onSuccess(BrandChooseChildBean brandChooseChildBean) {
        view.onSuccess(brandChooseChildBean);
    }

    @Override
    public void onError(Throwable e) {
        // The model's onError reaches the view as onError.
        view.onError(e);
    }

    @Override
    public void onCompleted() {
        view.onCompleted();
    }
}
