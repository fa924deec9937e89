package com.pellevia.model;

/**
 * 我的报名数据请求类
 */
public class MySignModel {
}
