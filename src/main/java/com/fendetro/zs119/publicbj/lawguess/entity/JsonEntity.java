/*
 * Holds nine nested groups of three String values each, one group per field, and renders the whole
 * tree as text. Each field starts as null and is filled through its setter. The nested static
 * classes can be created on their own and then attached. The outer toString joins each group's own
 * toString, so printing one object shows every level value on a single line. Values are neither
 * validated nor copied: setters keep the given reference and getters return the same object, so
 * changes made through a returned group show up in this entity.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

public class JsonEntity {

    /**
     * Each of the nine group fields is null until its setter is called, because no constructor
     * fills them. Callers must null-check a group before reading its levels.
     */
    private CheckPoint1 checkPoint1;
    private CheckPoint2 checkPoint2;
    private CheckPoint3 checkPoint3;
    private CheckPoint4 checkPoint4;
    private CheckPoint5 checkPoint5;
    private CheckPoint6 checkPoint6;
    private CheckPoint7 checkPoint7;
    private CheckPoint8 checkPoint8;
    /**
     * All nine fields follow the same pattern, so adding a tenth group needs a new nested class, a
     * field, an accessor pair and a toString entry.
     */
    private CheckPoint9 checkPoint9;


    /**
     * String concatenation calls String.valueOf on each group, so an unset group appears as the
     * bare word null. A set group adds its own braces, e.g. checkPoint1=CheckPoint1{level1_1='a',
     * ...}.
     */
    @Override
    public String toString() {
                return "JsonEntity{" +
                "checkPoint1=" + checkPoint1 +
                ", checkPoint2=" + checkPoint2 +
                ", checkPoint3=" + checkPoint3 +
                ", checkPoint4=" + checkPoint4 +
                ", checkPoint5=" + checkPoint5 +
                ", checkPoint6=" + checkPoint6 +
                ", checkPoint7=" + checkPoint7 +
                ", checkPoint8=" + checkPoint8 +
                ", checkPoint9=" + checkPoint9 +
                '}';
    }

    /**
     * First group of three String values. It is static, so it needs no enclosing JsonEntity
     * instance and can be built on its own before being passed to setCheckPoint1.
     */
    public static class CheckPoint1 {
        private String level1_1;
        private String level1_2;
        private String level1_3;

        /**
         * Quotes each value even when it is null, so an empty group prints
         * CheckPoint1{level1_1='null', level1_2='null', level1_3='null'}. That output looks the
         * same as a group holding the literal text null.
         */
        @Override
        public String toString() {
            return "CheckPoint1{" +
                    "level1_1='" + level1_1 + '\'' +
                    ", level1_2='" + level1_2 + '\'' +
                    ", level1_3='" + level1_3 + '\'' +
                    '}';
        }

        /**
         * Getter and setter names keep the field's underscore, so the JavaBean property name is
         * exactly level1_1.
         */
        public String getLevel1_1() {
            return level1_1;
        }

        /**
         * Stores the argument as given, including null or an empty string, with no trimming or
         * validation.
         */
        public void setLevel1_1(String level1_1) {
            this.level1_1 = level1_1;
        }

        public String getLevel1_2() {
            return level1_2;
        }

        public void setLevel1_2(String level1_2) {
            this.level1_2 = level1_2;
        }

        public String getLevel1_3() {
            return level1_3;
        }

        public void setLevel1_3(String level1_3) {
            this.level1_3 = level1_3;
        }
    }

    /**
     * Same three-value shape as CheckPoint1 with its own field names. The groups share no base
     * type, so code that handles several groups must address each class separately.
     */
    public static class CheckPoint2 {
        private String level2_1;
        private String level2_2;
        private String level2_3;

        /**
         * Follows the same quoting rule as CheckPoint1 and prints 'null' for unset values.
         */
        @Override
        public String toString() {
            return "CheckPoint2{" +
                    "level2_1='" + level2_1 + '\'' +
                    ", level2_2='" + level2_2 + '\'' +
                    ", level2_3='" + level2_3 + '\'' +
                    '}';
        }
        public String getLevel2_1() {
            return level2_1;
        }

        public void setLevel2_1(String level2_1) {
            this.level2_1 = level2_1;
        }

        public String getLevel2_2() {
            return level2_2;
        }

        public void setLevel2_2(String level2_2) {
            this.level2_2 = level2_2;
        }

        public String getLevel2_3() {
            return level2_3;
        }

        public void setLevel2_3(String level2_3) {
            this.level2_3 = level2_3;
        }
    }

    /**
     * Third group, built like the others and differing only in its level3 field names.
     */
    public static class CheckPoint3 {

        private String level3_1;
        private String level3_2;
        private String level3_3;

        /**
         * With level3_1 set to x and the rest unset, this yields CheckPoint3{level3_1='x',
         * level3_2='null', level3_3='null'}.
         */
        @Override
        public String toString() {
            return "CheckPoint3{" +
                    "level3_1='" + level3_1 + '\'' +
                    ", level3_2='" + level3_2 + '\'' +
                    ", level3_3='" + level3_3 + '\'' +
                    '}';
        }

        public String getLevel3_1() {
            return level3_1;
        }

        public void setLevel3_1(String level3_1) {
            this.level3_1 = level3_1;
        }

        public String getLevel3_2() {
            return level3_2;
        }

        public void setLevel3_2(String level3_2) {
            this.level3_2 = level3_2;
        }

        public String getLevel3_3() {
            return level3_3;
        }

        public void setLevel3_3(String level3_3) {
            this.level3_3 = level3_3;
        }
    }

    /**
     * Fourth group, again three independent Strings with no relation enforced between them.
     */
    public static class CheckPoint4 {
        private String level4_1;
        private String level4_2;
        private String level4_3;

        @Override
        public String toString() {
            return "CheckPoint4{" +
                    "level4_1='" + level4_1 + '\'' +
                    ", level4_2='" + level4_2 + '\'' +
                    ", level4_3='" + level4_3 + '\'' +
                    '}';
        }

        public String getLevel4_1() {
            return level4_1;
        }

        public void setLevel4_1(String level4_1) {
            this.level4_1 = level4_1;
        }

        public String getLevel4_2() {
            return level4_2;
        }

        public void setLevel4_2(String level4_2) {
            this.level4_2 = level4_2;
        }

        public String getLevel4_3() {
            return level4_3;
        }

        public void setLevel4_3(String level4_3) {
            this.level4_3 = level4_3;
        }
    }

    /**
     * Fifth group; the outer toString embeds its toString output right after checkPoint5=.
     */
    public static class CheckPoint5 {
        private String level5_1;
        private String level5_2;
        private String level5_3;

        @Override
        public String toString() {
            return "CheckPoint5{" +
                    "level5_1='" + level5_1 + '\'' +
                    ", level5_2='" + level5_2 + '\'' +
                    ", level5_3='" + level5_3 + '\'' +
                    '}';
        }

        public String getLevel5_1() {
            return level5_1;
        }

        public void setLevel5_1(String level5_1) {
            this.level5_1 = level5_1;
        }

        public String getLevel5_2() {
            return level5_2;
        }

        public void setLevel5_2(String level5_2) {
            this.level5_2 = level5_2;
        }

        public String getLevel5_3() {
            return level5_3;
        }

        public void setLevel5_3(String level5_3) {
            this.level5_3 = level5_3;
        }
    }

    /**
     * Sixth group, with the same getter, setter and toString pattern.
     */
    public static class CheckPoint6 {
        private String level6_1;
        private String level6_2;
        private String level6_3;

        @Override
        public String toString() {
            return "CheckPoint6{" +
                    "level6_1='" + level6_1 + '\'' +
                    ", level6_2='" + level6_2 + '\'' +
                    ", level6_3='" + level6_3 + '\'' +
                    '}';
        }

        public String getLevel6_1() {
            return level6_1;
        }

        public void setLevel6_1(String level6_1) {
            this.level6_1 = level6_1;
        }

        public String getLevel6_2() {
            return level6_2;
        }

        public void setLevel6_2(String level6_2) {
            this.level6_2 = level6_2;
        }

        public String getLevel6_3() {
            return level6_3;
        }

        public void setLevel6_3(String level6_3) {
            this.level6_3 = level6_3;
        }
    }

    /**
     * Seventh group. Values set here are visible through any JsonEntity that holds this instance,
     * since the outer setter keeps the reference.
     */
    public static class CheckPoint7 {
        private String level7_1;
        private String level7_2;
        private String level7_3;

        @Override
        public String toString() {
            return "CheckPoint7{" +
                    "level7_1='" + level7_1 + '\'' +
                    ", level7_2='" + level7_2 + '\'' +
                    ", level7_3='" + level7_3 + '\'' +
                    '}';
        }

        public String getLevel7_1() {
            return level7_1;
        }

        public void setLevel7_1(String level7_1) {
            this.level7_1 = level7_1;
        }

        public String getLevel7_2() {
            return level7_2;
        }

        public void setLevel7_2(String level7_2) {
            this.level7_2 = level7_2;
        }

        public String getLevel7_3() {
            return level7_3;
        }

        public void setLevel7_3(String level7_3) {
            this.level7_3 = level7_3;
        }
    }

    /**
     * Eighth group with the same layout; all three levels default to null.
     */
    public static class CheckPoint8 {
        private String level8_1;
        private String level8_2;
        private String level8_3;

        @Override
        public String toString() {
            return "CheckPoint8{" +
                    "level8_1='" + level8_1 + '\'' +
                    ", level8_2='" + level8_2 + '\'' +
                    ", level8_3='" + level8_3 + '\'' +
                    '}';
        }

        public String getLevel8_1() {
            return level8_1;
        }

        public void setLevel8_1(String level8_1) {
            this.level8_1 = level8_1;
        }

        public String getLevel8_2() {
            return level8_2;
        }

        public void setLevel8_2(String level8_2) {
            this.level8_2 = level8_2;
        }

        public String getLevel8_3() {
            return level8_3;
        }

        public void setLevel8_3(String level8_3) {
            this.level8_3 = level8_3;
        }
    }

    /**
     * Ninth and last group; the closing brace of the outer string follows its toString output.
     */
    public static class CheckPoint9 {
        private String level9_1;
        private String level9_2;
        private String level9_3;

        @Override
        public String toString() {
            return "CheckPoint9{" +
                    "level9_1='" + level9_1 + '\'' +
                    ", level9_2='" + level9_2 + '\'' +
                    ", level9_3='" + level9_3 + '\'' +
                    '}';
        }

        public String getLevel9_1() {
            return level9_1;
        }

        public void setLevel9_1(String level9_1) {
            this.level9_1 = level9_1;
        }

        public String getLevel9_2() {
            return level9_2;
        }

        public void setLevel9_2(String level9_2) {
            this.level9_2 = level9_2;
        }

        public String getLevel9_3() {
            return level9_3;
        }

        public void setLevel9_3(String level9_3) {
            this.level9_3 = level9_3;
        }
    }

    /**
     * Returns the live nested object, not a copy, so calling setLevel1_1 on the result changes
     * this entity directly.
     */
    public CheckPoint1 getCheckPoint1() {
        return checkPoint1;
    }

    /**
     * Replaces the whole group. Passing null clears it, after which the outer toString shows
     * checkPoint1=null.
     */
    public void setCheckPoint1(CheckPoint1 checkPoint1) {
        this.checkPoint1 = checkPoint1;
    }

    public CheckPoint2 getCheckPoint2() {
        return checkPoint2;
    }

    public void setCheckPoint2(CheckPoint2 checkPoint2) {
        this.checkPoint2 = checkPoint2;
    }

    public CheckPoint3 getCheckPoint3() {
        return checkPoint3;
    }

    public void setCheckPoint3(CheckPoint3 checkPoint3) {
        this.checkPoint3 = checkPoint3;
    }

    public CheckPoint4 getCheckPoint4() {
        return checkPoint4;
    }

    public void setCheckPoint4(CheckPoint4 checkPoint4) {
        this.checkPoint4 = checkPoint4;
    }

    public CheckPoint5 getCheckPoint5() {
        return checkPoint5;
    }

    /**
     * Like the other group setters, this lets one CheckPoint5 instance be shared by several
     * JsonEntity objects, so an edit through one shows in all of them.
     */
    public void setCheckPoint5(CheckPoint5 checkPoint5) {
        this.checkPoint5 = checkPoint5;
    }

    public CheckPoint6 getCheckPoint6() {
        return checkPoint6;
    }

    public void setCheckPoint6(CheckPoint6 checkPoint6) {
        this.checkPoint6 = checkPoint6;
    }

    public CheckPoint7 getCheckPoint7() {
        return checkPoint7;
    }

    public void setCheckPoint7(CheckPoint7 checkPoint7) {
        this.checkPoint7 = checkPoint7;
    }

    public CheckPoint8 getCheckPoint8() {
        return checkPoint8;
    }

    public void setCheckPoint8(CheckPoint8 checkPoint8) {
        this.checkPoint8 = checkPoint8;
    }

    public CheckPoint9 getCheckPoint9() {
        return checkPoint9;
    }

    /**
     * Last setter of the nine. All nine groups must be set for toString to show no bare null
     * entries.
     */
    public void setCheckPoint9(CheckPoint9 checkPoint9) {
        this.checkPoint9 = checkPoint9;
    }
}
