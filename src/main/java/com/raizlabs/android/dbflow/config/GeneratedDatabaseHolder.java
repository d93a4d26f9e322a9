/*
 * Fills DBFlow's database registry when it is constructed. It builds two database definitions,
 * keyed by ForceLearningNew and by EleMyStudyDatabase, registers their model classes on each, and
 * adds each definition to the holder only after its models are in.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.compulsorynew.data.model.CommonTask;
import com.nd.hy.android.elearning.compulsorynew.data.model.ForceLearningNew;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Adapter;

/**
 * The app's databases and their tables, as DBFlow's annotation processor (not run here) would
 * list them: FlowManager loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        DatabaseDefinition forceLearning = new DatabaseDefinition(ForceLearningNew.class);
        // Thirteen model classes are registered on the first definition, each with a null adapter
        // argument.
        for (Class<?> table : new Class<?>[]{TaskResourceV2.class, RankChangeinfo.class, RankReportInfo.class,
                CommonTask.class, RecommendsBannerItem.class, TaskRank.class, StudyLog.class, StudyStat.class,
                ModuleSetting.class, TaskResource.class, RecommendsBannerItemV2.class, TaskDetailInfo.class,
                StudyTaskInfo.class}) {
            forceLearning.addModel(table, null);
        }
        addDatabase(forceLearning);

        DatabaseDefinition myStudy = new DatabaseDefinition(EleMyStudyDatabase.class);
        // Only this model gets an adapter object. The adapter is built from this holder and the
        // definition it joins, so the definition must exist before the adapter is created.
        myStudy.addModel(MyStudyStatusCountVo.class, new MyStudyStatusCountVo_Adapter(this, myStudy));
        addDatabase(myStudy);
    }
}
