/*
 * Reads the syllabus base settings from the setting resource under the configured API URL. The
 * inherited RestDao get call deserializes them into SyllabusSet, and errors propagate as
 * DaoException.
 */
package com.nd.sdp.android.syllabus.model.repository.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.AppConfig;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 课表基本设置Dao
 */
public class SyllabusSetDao extends RestDao<SyllabusSet> {
    public SyllabusSetDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Looked up on each call, so the current AppConfig value is always used.
        return AppConfig.getInstance().getApiUrl();
    }

    /**
     * 获取课表基本设置
     * @return 课表基本设置
     * @throws DaoException Dao异常
     */
    public SyllabusSet getSyllabusSet() throws DaoException {
         // The anonymous TypeReference subclass keeps SyllabusSet as the deserialization target;
         // no extra parameters are passed, as in CourseDetailDao.
         return get(getResourceUri() + "setting", null, new TypeReference<SyllabusSet>(){
             {
                 if (Boolean.FALSE) {
                     System.out.println(Hack.class);
                 }
             }
         });
    }
}
