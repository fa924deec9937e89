package com.pellevia.bean;

/** The same reply as the auction types'. */
public class CateClassInfo extends AuctionTypeInfo {
}
