/*
 * Produces random strings of a fixed length by picking each character independently from a symbol
 * set; the default is 21 characters from digits and both letter cases, drawn with SecureRandom.
 */
package com.ralvotia.violin.utils;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

//生成随机字符串
public class RandomUtils {
    /**
     * 0-9的字符串变量
     */
    public static final String digits = "0123456789";
    /**
     * A-Z的大写字母变量
     */
    public static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /** a-z的小写字母变量 */
    public static final String lower = upper.toLowerCase(Locale.ROOT);

    /** 大写字母、小写字母与数字 */
    public static final String alphanum = upper + lower + digits;



    private final Random random;

    private final char[] symbols;

    private final char[] buf;

    /**
     * Length must be at least 1 and the symbol set at least 2 characters, or
     * IllegalArgumentException is thrown; a null random throws NullPointerException.
     */
    public RandomUtils(int length, Random random, String symbols) {
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    /**
     * 创建指定长度的RandomString。
     */
    public RandomUtils(int length, Random random) {
        this(length, random, alphanum);
    }

    /**
     * 创建安全的RandomString。
     */
    public RandomUtils(int length) {
        this(length, new SecureRandom());
    }

    /**
     * 生成默认字符集的随机字符串。
     */
    public RandomUtils() {
        this(21);
    }

    public String getString() {
        for (int idx = 0; idx < buf.length; ++idx) {
            // buf is refilled on every call and copied into the returned String, so later calls do
            // not change earlier results.
            buf[idx] = symbols[random.nextInt(symbols.length)];
        }
        return new String(buf);
    }
}
