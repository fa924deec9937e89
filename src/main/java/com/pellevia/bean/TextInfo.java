/*
 * Mutable holder of a text, a color string and an id, each with a getter and setter; it implements
 * Serializable, so it can be passed whole wherever Java serialization is used.
 */
package com.pellevia.bean;

import java.io.Serializable;

public class TextInfo implements Serializable {
    private String str;
    private String color;
    private String id;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
