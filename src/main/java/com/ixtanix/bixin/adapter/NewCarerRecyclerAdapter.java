/*
 * Adds nothing to CarerRecyclerAdapter; the context and main data go straight to the parent
 * constructor.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;

import com.ixtanix.bixin.bean.MainDataBean;

public class NewCarerRecyclerAdapter extends CarerRecyclerAdapter {

    public NewCarerRecyclerAdapter(Context context, MainDataBean mainData) {
        super(context, mainData);
    }
}
