/*
 * Fetches one course's details from the REST API configured in AppConfig. getCourseDetail appends
 * course/ and the id to the base URL. The inherited RestDao get call then requests the data and
 * deserializes the response into CourseDetail, throwing DaoException on failure.
 */
package com.nd.sdp.android.syllabus.model.repository.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.AppConfig;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 课程详情Dao
 */
public class CourseDetailDao extends RestDao<CourseDetail> {

    public CourseDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The base URL is read from AppConfig on every call, so a changed configured URL applies to
     * the next request.
     */
    @Override
    protected String getResourceUri() {
        return AppConfig.getInstance().getApiUrl();
    }

    /**
     * 根据课程id获取课程详细情况
     * @param courseId 课程id
     * @return 课程详情
     * @throws DaoException Dao异常
     */
    public CourseDetail getCourseDetail(String courseId) throws DaoException {
        // The base URL and path are joined without a separator, so the base must already end with
        // a slash. The anonymous TypeReference subclass carries CourseDetail as the target type.
        return get(getResourceUri() + "course/" + courseId, null, new TypeReference<CourseDetail>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        });

    }
}
