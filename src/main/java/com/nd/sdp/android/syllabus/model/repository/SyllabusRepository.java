/*
 * Gives the presenters one shared, eagerly created entry point for syllabus data. Each method
 * builds a fresh DAO for the call and returns its result directly, so the repository keeps no
 * state between calls. Every call runs synchronously on the caller's thread, and any failure a DAO
 * reports surfaces as its DaoException.
 */
package com.nd.sdp.android.syllabus.model.repository;

import com.nd.sdp.android.syllabus.model.repository.dao.CourseDetailDao;
import com.nd.sdp.android.syllabus.model.repository.dao.SyllabusSetDao;
import com.nd.sdp.android.syllabus.model.repository.dao.WeekDao;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 课表整体仓库
 */
public class SyllabusRepository {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static SyllabusRepository instance = new SyllabusRepository();

    private SyllabusRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SyllabusRepository getInstance() {
        return instance;
    }

    /**
     * 获取课程详情
     * @param courseId 课程id
     * @return 课程详情
     * @throws DaoException Dao异常
     */
    public CourseDetail getCourseDetail(String courseId) throws DaoException {
        // The DAO is built per call and discarded, so nothing is reused between requests.
        return new CourseDetailDao().getCourseDetail(courseId);
    }

    /**
     * 获取课表
     * @param dayNo 序号,为-1时不带序号请求
     * @return 课表
     * @throws DaoException Dao异常
     */
    public Week getWeek(int dayNo) throws DaoException {
        // dayNo is passed unchanged as WeekDao's week number; -1 makes it request the week path
        // without a number suffix.
        return new WeekDao().getWeek(dayNo);
    }

    /**
     * 获取学期设置
     * @return 学期设置
     * @throws DaoException Dao异常
     */
    public SyllabusSet getSyllabusSet() throws DaoException {
        return new SyllabusSetDao().getSyllabusSet();
    }

    public List<Week> getWeeks() throws DaoException {
        return new WeekDao().getWeeks();
    }
}
