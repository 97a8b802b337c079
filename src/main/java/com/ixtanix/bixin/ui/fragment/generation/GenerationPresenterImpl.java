/*
 * Presenter that keeps the BaseView passed to its constructor and adds no behaviour of its own.
 */
package com.ixtanix.bixin.ui.fragment.generation;

import com.ixtanix.bixin.interfaces.BaseView;

public class GenerationPresenterImpl extends GenerationPresenterBase{

    private BaseView view;

    public GenerationPresenterImpl(BaseView generationView) {
        this.view = generationView;
    }

}
