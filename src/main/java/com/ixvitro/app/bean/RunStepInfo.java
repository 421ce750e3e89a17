/*
 * Holds a result with an int code and one DataBean of step counts, reward values and a redraw
 * cost, each kept in its own int field with a getter and a setter. Nothing relates these numbers
 * to one another: for example, rewardSteps is not checked against maxRewardSteps, so any such
 * limit is kept by the code that fills the object.
 */
package com.ixvitro.app.bean;

public class RunStepInfo {

    private int code;
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All nine fields are primitive ints, so an instance that was never populated reports 0 for
     * each rather than null. The accessors appear in a different order from the field
     * declarations, which has no effect on behavior.
     */
    public static class DataBean {

        private int burnCalories;
        private int drawBox1;
        private int drawBox2;
        private int rewardSteps;
        private int steps;
        private int walkDistance;
        /**
         * Stored as given and not computed from rewardSteps or steps.
         */
        private int rewardStepLevel;
        private int maxRewardSteps;
        private int redrawCoins;

        public int getRewardStepLevel() {
            return rewardStepLevel;
        }

        public void setRewardStepLevel(int rewardStepLevel) {
            this.rewardStepLevel = rewardStepLevel;
        }

        public int getMaxRewardSteps() {
            return maxRewardSteps;
        }

        public void setMaxRewardSteps(int maxRewardSteps) {
            this.maxRewardSteps = maxRewardSteps;
        }

        public int getRedrawCoins() {
            return redrawCoins;
        }

        public void setRedrawCoins(int redrawCoins) {
            this.redrawCoins = redrawCoins;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public int getBurnCalories() {
            return burnCalories;
        }

        public void setBurnCalories(int burnCalories) {
            this.burnCalories = burnCalories;
        }

        public int getWalkDistance() {
            return walkDistance;
        }

        public void setWalkDistance(int walkDistance) {
            this.walkDistance = walkDistance;
        }

        public int getDrawBox1() {
            return drawBox1;
        }

        public void setDrawBox1(int drawBox1) {
            this.drawBox1 = drawBox1;
        }

        public int getDrawBox2() {
            return drawBox2;
        }

        public void setDrawBox2(int drawBox2) {
            this.drawBox2 = drawBox2;
        }

        public int getRewardSteps() {
            return rewardSteps;
        }

        public void setRewardSteps(int rewardSteps) {
            this.rewardSteps = rewardSteps;
        }
    }
}
