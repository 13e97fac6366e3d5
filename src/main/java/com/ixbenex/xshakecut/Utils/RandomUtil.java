/*
 * Random ints from one shared Random, both ends included: (1, 5) gives 1 + nextInt(5), so 1 to 5.
 */
package com.ixbenex.xshakecut.Utils;

import java.util.Random;

public class RandomUtil {
    private static final Random sRandom = new Random();

    /**
     * 返回 [min, max] 之间的随机整数（包含两端）
     */
    public static int getRandomNum(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }
}
