package com.pellevia.bean;

/** The same reply as the class list's. */
public class ProductionInfo extends ClassListInfo {
}
