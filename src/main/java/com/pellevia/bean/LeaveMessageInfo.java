/*
 * Plain mutable holder for one message entry, with a getter and setter for each of its four
 * strings; unlike the reply beans it does not extend ResultInfo, so it carries no status or
 * message.
 */
package com.pellevia.bean;

public class LeaveMessageInfo {
    private String name;
    private String content;
    private String header;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
