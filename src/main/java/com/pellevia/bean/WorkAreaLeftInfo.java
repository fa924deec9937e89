package com.pellevia.bean;

/** The same reply as the search's. */
public class WorkAreaLeftInfo extends SearchInfo {
}
