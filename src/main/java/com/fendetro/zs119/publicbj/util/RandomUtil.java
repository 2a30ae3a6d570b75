/*
 * Picks a random question type number from 1 to 21. It pairs that number with the matching entry
 * of the question_type string array and with a difficulty label from getLevel.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;

import com.fendetro.zs119.publicbj.R;

/**
 * 描述：获取当前的随机数
 */
public class RandomUtil {
    public String level;
    public String score;
    public int random;

    public RandomUtil(String level, String score, int num) {
        this.level = level;
        this.score = score;
        this.random  = num;
    }

    public static RandomUtil getRandom(Context mContext) {
        // 1~35，大于21的折回到2~15
        int num = (int) (Math.random() * 35 + 1);
        // Draws of 22..35 fold onto 2..15, so those numbers come up twice as often as 1 and
        // 16..21; e.g. a draw of 30 becomes 10.
        if (num>21){
            num = num-20;
        }
        String[] array = mContext.getResources().getStringArray(R.array.question_type);
        // The array is indexed directly by num, so entry 0 is not used and the array needs at
        // least 22 entries.
        String score = array[num];
        String level = getLevel(num);
        RandomUtil randomUtil = new RandomUtil(level, score,num);
        return randomUtil;
    }

    /**
     * 获取当前等级
     * @param num
     * @return
     */
    private static String getLevel(int num) {
        String value = "";
        // Numbers 1..8, 9..15 and 16..21 map to the three labels; any other value returns an empty
        // string.
        switch (num){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                value = "初级";
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                value = "中级";
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                value = "高级";
                break;
        }
        return value;
    }
}
