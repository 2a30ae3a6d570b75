/*
 * Carries the same nine three-String groups as JsonEntity, but its nested class names end in Bean.
 * It has no toString, so printing it gives only Object's default class name and hash. An explicit
 * no-argument constructor creates it with every group null; groups are then built separately and
 * attached through setters. Getters return the stored objects themselves, so edits to a returned
 * group change this entity. The nested types are distinct from JsonEntity's, so moving data
 * between the two requires copying each level value by hand.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

public class TextEntity {

    /**
     * Every group field stays null until set, so calling getCheckPoint1().getLevel1_1() on a fresh
     * instance throws NullPointerException.
     */
    private CheckPoint1Bean checkPoint1;
    private CheckPoint2Bean checkPoint2;
    private CheckPoint3Bean checkPoint3;
    private CheckPoint4Bean checkPoint4;
    private CheckPoint5Bean checkPoint5;
    private CheckPoint6Bean checkPoint6;
    private CheckPoint7Bean checkPoint7;
    private CheckPoint8Bean checkPoint8;
    private CheckPoint9Bean checkPoint9;


    /**
     * Declared explicitly with an empty body. It behaves like the implicit default constructor and
     * does not initialize any group.
     */
    public TextEntity() {
    }


    /**
     * Returns the stored reference, so a caller that modifies the returned group modifies this
     * entity too.
     */
    public CheckPoint1Bean getCheckPoint1() {
        return checkPoint1;
    }

    /**
     * Accepts null, which removes the group. No copy is made of the argument.
     */
    public void setCheckPoint1(CheckPoint1Bean checkPoint1) {
        this.checkPoint1 = checkPoint1;
    }

    public CheckPoint2Bean getCheckPoint2() {
        return checkPoint2;
    }

    public void setCheckPoint2(CheckPoint2Bean checkPoint2) {
        this.checkPoint2 = checkPoint2;
    }

    public CheckPoint3Bean getCheckPoint3() {
        return checkPoint3;
    }

    public void setCheckPoint3(CheckPoint3Bean checkPoint3) {
        this.checkPoint3 = checkPoint3;
    }

    public CheckPoint4Bean getCheckPoint4() {
        return checkPoint4;
    }

    public void setCheckPoint4(CheckPoint4Bean checkPoint4) {
        this.checkPoint4 = checkPoint4;
    }

    public CheckPoint5Bean getCheckPoint5() {
        return checkPoint5;
    }

    public void setCheckPoint5(CheckPoint5Bean checkPoint5) {
        this.checkPoint5 = checkPoint5;
    }

    public CheckPoint6Bean getCheckPoint6() {
        return checkPoint6;
    }

    public void setCheckPoint6(CheckPoint6Bean checkPoint6) {
        this.checkPoint6 = checkPoint6;
    }

    public CheckPoint7Bean getCheckPoint7() {
        return checkPoint7;
    }

    public void setCheckPoint7(CheckPoint7Bean checkPoint7) {
        this.checkPoint7 = checkPoint7;
    }

    public CheckPoint8Bean getCheckPoint8() {
        return checkPoint8;
    }

    public void setCheckPoint8(CheckPoint8Bean checkPoint8) {
        this.checkPoint8 = checkPoint8;
    }

    public CheckPoint9Bean getCheckPoint9() {
        return checkPoint9;
    }

    /**
     * Any group left unset remains null, so consumers must check each of the nine before reading
     * its levels.
     */
    public void setCheckPoint9(CheckPoint9Bean checkPoint9) {
        this.checkPoint9 = checkPoint9;
    }


    /**
     * Static nested holder for three Strings that can be built without a TextEntity. It has no
     * toString, so logging it shows only the class name and hash.
     */
    public static class CheckPoint1Bean {
        private String level1_1;
        private String level1_2;
        private String level1_3;

        /**
         * Accessor names keep the underscore, which gives the bean property name level1_1.
         */
        public String getLevel1_1() {
            return level1_1;
        }

        /**
         * Stores any value as given, including null or empty text.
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
     * Second group. No equals or hashCode is defined, so two instances with the same three values
     * are unequal under equals.
     */
    public static class CheckPoint2Bean {
        private String level2_1;
        private String level2_2;
        private String level2_3;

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
     * Third group, with the same accessor pattern and no validation of the level values.
     */
    public static class CheckPoint3Bean {

        private String level3_1;
        private String level3_2;
        private String level3_3;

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
     * Fourth group; its fields are unrelated Strings with no enforced ordering or format.
     */
    public static class CheckPoint4Bean {
        private String level4_1;
        private String level4_2;
        private String level4_3;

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
     * Fifth group with the same shape; values are kept exactly as set.
     */
    public static class CheckPoint5Bean {
        private String level5_1;
        private String level5_2;
        private String level5_3;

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
     * Sixth group of three independent String values.
     */
    public static class CheckPoint6Bean {
        private String level6_1;
        private String level6_2;
        private String level6_3;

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
     * Seventh group. One instance may be attached to several TextEntity objects, and an edit
     * through one shows in all of them.
     */
    public static class CheckPoint7Bean {
        private String level7_1;
        private String level7_2;
        private String level7_3;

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
     * Eighth group, laid out like the rest.
     */
    public static class CheckPoint8Bean {
        private String level8_1;
        private String level8_2;
        private String level8_3;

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
     * Ninth group; like the others, all three levels start as null.
     */
    public static class CheckPoint9Bean {
        private String level9_1;
        private String level9_2;
        private String level9_3;

        /**
         * Returns null until setLevel9_1 has been called on this instance.
         */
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

        /**
         * Overwrites any previous value, keeping no history and sending no change notification.
         */
        public void setLevel9_3(String level9_3) {
            this.level9_3 = level9_3;
        }
    }
}
