package com.pellevia.model;

/**
 * 实名认证数据获取类
 */
public class RealNameModel {
}
