package com.pellevia.model;

/**
 * 宝贝详情
 */
public class BabyDetailsModel {
}
