package com.pellevia.bean;

/**
 * 拍卖搜索
 */

public class AuctionSearchInfo {
}
