/*
 * Callbacks for a detail screen covering the detail load, the zan and RY requests, and a report.
 * Success and failure come through separate methods, and all but zan also have a completion
 * method.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.ZanBean;

public interface GenerationDetailView {

    public void onCompleted();

    public void onSuccess(GenerationDetailBean generationDetailBean);

    public void onError(Throwable e);

    public void rYComplete();

    public void zanSuccess(ZanBean zanBean);

    public void rYSuccess(RYBean rYBean);

    public void zanFailed();

    public void rYFailed();

    public void onReportCompleted();

    public void onGenerationReportSuccess(BaseBean baseBean);

    public void reportError(Throwable e);


}
