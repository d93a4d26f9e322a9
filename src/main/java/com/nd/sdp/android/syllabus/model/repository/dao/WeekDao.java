/*
 * Loads weekly timetables from the configured API. getWeek does a GET on course/week, optionally
 * followed by a week number, and returns one Week. getWeeks POSTs an empty JSON object to course
 * and returns a List of Week. Both use the inherited RestDao calls for the request and
 * deserialization, and both throw DaoException on failure.
 */
package com.nd.sdp.android.syllabus.model.repository.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.AppConfig;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONObject;

/**
 * 课表Dao
 */
public class WeekDao extends RestDao<Week> {
    public WeekDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return AppConfig.getInstance().getApiUrl();
    }

    /**
     * 获取课表
     *
     * @param weekNo 序号,为-1时不带序号请求
     * @return 课表
     * @throws DaoException Dao异常
     */
    public Week getWeek(int weekNo) throws DaoException {
        String url = getResourceUri() + "course/week";
        // -1 means no specific week: for weekNo 3 the path ends in course/week/3, and for -1 it
        // ends in course/week. Any other value, negative ones included, is appended as is.
        if (weekNo != -1) {
            url += "/" + weekNo;
        }
        return get(url, null, new TypeReference<Week>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        });
    }

    public List<Week> getWeeks() throws DaoException {
        // new JSONObject().toString() produces the body {}. The List<Week> TypeReference makes the
        // response deserialize into a list rather than a single Week.
        return post(getResourceUri() + "course", new JSONObject().toString(), null, new TypeReference<List<Week>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        });
    }
}
