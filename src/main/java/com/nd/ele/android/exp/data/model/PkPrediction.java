/*
 * Holds three int point values read from JSON under drawn_pk_point, loose_pk_point and
 * win_pk_point, filled by the setters after the no-argument constructor. The fields are
 * primitives, so each one is 0 when its key is missing, and a real zero cannot be told apart from
 * an absent value.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PkPrediction {

    @JsonProperty("drawn_pk_point")
    private int drawnPkPoint;
    @JsonProperty("loose_pk_point")
    private int loosePkPoint;
    @JsonProperty("win_pk_point")
    private int winPkPoint;

    public PkPrediction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDrawnPkPoint() {
        return drawnPkPoint;
    }

    public int getLoosePkPoint() {
        return loosePkPoint;
    }

    public int getWinPkPoint() {
        return winPkPoint;
    }

    public void setDrawnPkPoint(int drawnPkPoint) {
        this.drawnPkPoint = drawnPkPoint;
    }

    public void setLoosePkPoint(int loosePkPoint) {
        this.loosePkPoint = loosePkPoint;
    }

    public void setWinPkPoint(int winPkPoint) {
        this.winPkPoint = winPkPoint;
    }
}
