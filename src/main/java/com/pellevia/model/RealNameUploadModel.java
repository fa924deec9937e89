package com.pellevia.model;

/**
 * 实名认证上传数据类
 */
public class RealNameUploadModel {
}
