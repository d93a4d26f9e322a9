package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;

/**
 * Base of the wrong-question screens: their data layer (exam, answer and resource services; the
 * wrong-question tag and gateway services have no caller in these screens).
 */
public abstract class BaseWqFragment extends BaseCoreFragment {

    private DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mDataLayer = new DataLayer(null, null, new ExamManager(), new AnswerManager(),
                new ResourceGatewayManager());
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
