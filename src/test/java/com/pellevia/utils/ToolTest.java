/*
 * Pins Tool.getSign to fixed digests for two parameter sets and checks which strings Tool.isPhone
 * accepts as a phone number.
 */
package com.pellevia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TreeMap;

import org.junit.Test;

/** The request signature and the phone check that every account form rests on. */
public class ToolTest {

    @Test
    public void signHashesTheValuesInKeyOrderWithTheSalt() {
        // TreeMap iterates its keys in ascending order (password, time, user_name), so the
        // expected digest fixes that order whatever order the puts come in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_name", "13800000001");
        params.put("time", "1700000000");
        params.put("password", "secret1");
        assertEquals("a10e4297eeec72441046de6069c52f02", Tool.getSign(params));
        // A non-ASCII value pins the character encoding the signature is computed over.
        TreeMap<String, String> chinese = new TreeMap<>();
        chinese.put("nickname", "宝宝");
        assertEquals("5b5c0ef262c22859be64fa045f01780c", Tool.getSign(chinese));
    }

    @Test
    public void phoneIsElevenDigitsStartingWith13To18() {
        assertTrue(Tool.isPhone("13800000001"));
        assertTrue(Tool.isPhone("18912345678"));
        // A 12 prefix, ten or twelve digits, empty and null all give false, and null must not
        // throw.
        assertFalse(Tool.isPhone("12800000001"));
        assertFalse(Tool.isPhone("1380000000"));
        assertFalse(Tool.isPhone("138000000012"));
        assertFalse(Tool.isPhone(""));
        assertFalse(Tool.isPhone(null));
    }
}
