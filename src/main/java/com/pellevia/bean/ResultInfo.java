package com.pellevia.bean;

/** The status and message of every reply; the reply beans extend it. */
public class ResultInfo {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
