/*
 * Adds nothing to CarerRecyclerAdapter; the context and main data bean are passed straight to the
 * parent constructor.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;

import com.ixtanix.bixin.bean.MainDataBean;

public class RecommendCarerRecyclerAdapter extends CarerRecyclerAdapter {

    public RecommendCarerRecyclerAdapter(Context context, MainDataBean mainDataBean) {
        super(context, mainDataBean);
    }
}
