package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/** Stand-in for the vendor platform's creator of one generated config list. */
public interface IJsonListCreator {
    ArrayList<Object> createList();
}
