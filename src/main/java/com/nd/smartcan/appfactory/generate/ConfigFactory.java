/*
 * Implements the factory interface by mapping each getter to a new generator object and its
 * createMap or createList call. The two language-keyed getters choose a generator by exact match
 * on "en" or "zh-CN". Any other value yields null. Nothing is cached, so every call builds its
 * result again.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * 创建八股文对象的工厂类
 *
 */
public class ConfigFactory implements IJsonFactory {
	public ConfigFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    public Map<String, Object> getAnnounceInfo() {
	    // A new generator is constructed on every call, so repeated calls do not reuse an earlier
	    // result.
	    Map<String,Object> retValue=new Announce().createMap();
        return retValue;
    }

    @Override
    public Map<String, Object> getAppConfigInfo() {
        Map<String,Object> retValue=new App().createMap();
        return retValue;
    }

    @Override
    public ArrayList<Object> getComponentInfo() {
        ArrayList<Object> retValue=new Components().createList();
        return retValue;
    }

    @Override
    public Map<String, Object> getConfigInfo() {
        Map<String,Object> retValue=new Config().createMap();
        return retValue;
    }

    @Override
    public Map<String, Object> getPagesInfo(String language) {
        Map<String,Object> retValue=null;
        // The checks are separate ifs, but a string cannot equal both codes, so at most one runs.
        // A null language throws NullPointerException at equals. "zh-HK" matches neither check, so
        // null is returned.
        if(language.equals("en")){
                retValue=new Pages_en().createMap();
        }
        if(language.equals("zh-CN")){
            retValue=new Pages_zhCN().createMap();
        }
        return retValue;
    }

    @Override
    public Map<String, Object> getRoutesInfo() {
        Map<String,Object> retValue=new Routes().createMap();
        return retValue;
    }

    @Override
    public ArrayList<Object> getServiceInfo() {
        ArrayList<Object> retValue=new Service().createList();
        return retValue;
    }

    @Override
    public Map<String, Object> getWidgetInfo(String language) {
        Map<String,Object> retValue=null;
        // Same selection as getPagesInfo: exact "en" or "zh-CN", null for anything else.
        if(language.equals("en")){
            retValue=new Widgets_en().createMap();
        }
        if(language.equals("zh-CN")){
            retValue=new Widgets_zhCN().createMap();
        }
        return retValue;
    }

}
