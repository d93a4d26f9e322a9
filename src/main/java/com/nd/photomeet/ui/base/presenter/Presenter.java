package com.nd.photomeet.ui.base.presenter;

import com.nd.photomeet.ui.base.view.MVPView;

/**
 * A presenter bound to one view at a time.
 */
public interface Presenter<T extends MVPView> {
    void onViewAttach(T view);

    void onViewDetach();
}
