package com.pellevia.bean;

/** The same reply as the Alipay order info's. */
public class PayParamBean1 extends AliInfoBean {
}
