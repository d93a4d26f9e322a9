/*
 * Acts as the presenter for the PK preparation screen without adding behaviour of its own: the
 * constructor forwards the data layer, view, scheduler provider and exam id to
 * BasePreparePresenter, so all loading and refresh logic comes from the base class.
 */
package com.nd.ele.android.exp.main.vp.prepare.pk;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.vp.prepare.base.BasePrepareContract;
import com.nd.ele.android.exp.main.vp.prepare.base.BasePreparePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PK 准备页面Presenter
 *
 */

public class PkPreparePresenter extends BasePreparePresenter {

    public PkPreparePresenter(DataLayer dataLayer, BasePrepareContract.View view, BaseSchedulerProvider
            schedulerProvider, String examId) {
        super(dataLayer, view, schedulerProvider, examId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
