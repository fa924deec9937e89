package com.pellevia.model;

/**
 * 我发布的数据请求类
 */
public class MyReleaseModel {
}
