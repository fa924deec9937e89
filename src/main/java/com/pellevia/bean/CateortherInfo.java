package com.pellevia.bean;

/** The same reply as the class page's categories. */
public class CateortherInfo extends ClassInfo {
}
