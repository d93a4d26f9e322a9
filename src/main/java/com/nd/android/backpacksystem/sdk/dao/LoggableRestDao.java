/*
 * Adds call timing to the REST base class: each override notes the time, calls the same super
 * method, then passes a label and that start time to SdkLog.writeLog. The label is the path or
 * format string for the get overloads that take one and for put with a format, and getResourceUri
 * for every other override, including post with a format. If the super call throws, the exception
 * propagates before writeLog runs, so failed calls leave no timing entry. The DAOs in this package
 * make all their requests through these overrides.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.backpacksystem.sdk.util.SdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public abstract class LoggableRestDao<T> extends RestDao<T> {

    @Override
    public T get(Map<String, Object> criteria) throws DaoException {
        long startTime = System.currentTimeMillis();
        // Criteria-based calls have no explicit path, so the resource URI serves as the log label.
        T result = super.get(criteria);
        SdkLog.writeLog(getResourceUri(), startTime);
        return result;
    }

    @Override
    protected <R> R get(String path, Map<String, Object> criteria, Class<R> clazz) throws DaoException {
        long startTime = System.currentTimeMillis();
        R r = super.get(path, criteria, clazz);
        SdkLog.writeLog(path, startTime);
        return r;
    }

    @Override
    protected <R> R get(String fmt, Map<String, Object> criteria, TypeReference<R> typeRef) throws DaoException {
        long startTime = System.currentTimeMillis();
        R r = super.get(fmt, criteria, typeRef);
        SdkLog.writeLog(fmt, startTime);
        return r;
    }

    @Override
    public String post(T record, Map<String, Object> criteria) throws DaoException {
        long startTime = System.currentTimeMillis();
        String result = super.post(record, criteria);
        SdkLog.writeLog(getResourceUri(), startTime);
        return result;
    }

    @Override
    protected <R> R post(String fmt, Object params, Map<String, Object> criteria, Class<R> clazz) throws DaoException {
        long startTime = System.currentTimeMillis();
        R result = super.post(fmt, params, criteria, clazz);
        // Logged under getResourceUri rather than fmt, so the different post paths of one DAO
        // share a single label.
        SdkLog.writeLog(getResourceUri(), startTime);
        return result;
    }

    @Override
    public <R> R post(T record, Map<String, Object> criteria, Class<R> clazz) throws DaoException {
        long startTime = System.currentTimeMillis();
        R result = super.post(record, criteria, clazz);
        SdkLog.writeLog(getResourceUri(), startTime);
        return result;
    }

    @Override
    public String put(T record, Map<String, Object> criteria) throws DaoException {
        long startTime = System.currentTimeMillis();
        String result = super.put(record, criteria);
        SdkLog.writeLog(getResourceUri(), startTime);
        return result;
    }

    @Override
    protected <R> R put(String fmt, Object params, Map<String, Object> criteria, Class<R> clazz) throws DaoException {
        long startTime = System.currentTimeMillis();
        R r = super.put(fmt, params, criteria, clazz);
        SdkLog.writeLog(fmt, startTime);
        return r;
    }

    @Override
    public <R> R put(T record, Map<String, Object> criteria, Class<R> clazz) throws DaoException {
        long startTime = System.currentTimeMillis();
        R r = super.put(record, criteria, clazz);
        SdkLog.writeLog(getResourceUri(), startTime);
        return r;
    }
}
