/*
 * Models a result whose data part carries one day's record plus two lists, week1 and month1, of
 * records with the same eleven fields. The three record classes are separate types with identical
 * fields and accessors but no shared supertype or interface. Code that treats a day's record and a
 * list entry alike must either be written once per class or copy values between them. Every method
 * only gets or sets a field, and no totals, averages or conversions are computed here.
 */
package com.ixvitro.app.bean;

import java.util.List;

public class RecordsInfo {

    /**
     * A primitive int, so an unset code reads as 0.
     */
    private int code;
    /**
     * Null until setData is called, so a chain such as getData().getTodayRecord() throws
     * NullPointerException on an empty instance.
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
     * Groups the three time ranges. Each of its three references starts as null and is filled
     * independently, so one may be present while another is absent.
     */
    public static class DataBean {

        /**
         * A single record object, unlike week1 and month1, which are lists.
         */
        private TodayRecordBean todayRecord;
        /**
         * The list is held by reference, so getWeek1 returns the same list that was passed to
         * setWeek1, and later changes to that list show up here. No ordering or size is enforced.
         */
        private List<Week1Bean> week1;
        /**
         * Held the same way as week1, and nothing checks ids for uniqueness within this list or
         * across the two lists.
         */
        private List<Month1Bean> month1;

        public TodayRecordBean getTodayRecord() {
            return todayRecord;
        }

        public void setTodayRecord(TodayRecordBean todayRecord) {
            this.todayRecord = todayRecord;
        }

        public List<Week1Bean> getWeek1() {
            return week1;
        }

        public void setWeek1(List<Week1Bean> week1) {
            this.week1 = week1;
        }

        public List<Month1Bean> getMonth1() {
            return month1;
        }

        public void setMonth1(List<Month1Bean> month1) {
            this.month1 = month1;
        }

        /**
         * The record fields mix types: id is a long, the two dates are kept as Strings with no
         * parsing, and the counts are ints that default to 0.
         */
        public static class TodayRecordBean {

            /**
             * A long, unlike luckUserId, which is an int, so copying id into an int needs a cast
             * that can truncate large values.
             */
            private long id;
            private int luckUserId;
            private int steps;
            /**
             * Stored exactly as given, so its format is whatever the setter received, and
             * comparing two dates means parsing them first.
             */
            private String createDate;
            private int burnCalories;
            private int walkDistance;
            /**
             * Kept as a String like createDate, and nothing here requires updateDate to be later
             * than createDate.
             */
            private String updateDate;
            private int collectableCoins;
            private int drawBox1;
            private int drawBox2;
            /**
             * Independent of steps. No accessor derives one from the other, so any sum or
             * difference must be computed by the caller.
             */
            private int rewardSteps;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getLuckUserId() {
                return luckUserId;
            }

            public void setLuckUserId(int luckUserId) {
                this.luckUserId = luckUserId;
            }

            public int getSteps() {
                return steps;
            }

            public void setSteps(int steps) {
                this.steps = steps;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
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

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public int getCollectableCoins() {
                return collectableCoins;
            }

            public void setCollectableCoins(int collectableCoins) {
                this.collectableCoins = collectableCoins;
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

        /**
         * Has the same fields, types and accessors as TodayRecordBean, repeated as its own class.
         * A field added to one of the three record classes is absent from the others unless it is
         * added there too.
         */
        public static class Week1Bean {

            /**
             * A long id, as in the other two record classes.
             */
            private long id;
            private int luckUserId;
            private int steps;
            /**
             * A String date, as in TodayRecordBean, with the same lack of parsing.
             */
            private String createDate;
            private int burnCalories;
            private int walkDistance;
            private String updateDate;
            private int collectableCoins;
            private int drawBox1;
            private int drawBox2;
            private int rewardSteps;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getLuckUserId() {
                return luckUserId;
            }

            public void setLuckUserId(int luckUserId) {
                this.luckUserId = luckUserId;
            }

            public int getSteps() {
                return steps;
            }

            public void setSteps(int steps) {
                this.steps = steps;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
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

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public int getCollectableCoins() {
                return collectableCoins;
            }

            public void setCollectableCoins(int collectableCoins) {
                this.collectableCoins = collectableCoins;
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
        /**
         * The third copy of the record layout, used for the month1 list, with the same rules as
         * Week1Bean.
         */
        public static class Month1Bean {

            private long id;
            private int luckUserId;
            private int steps;
            /**
             * Kept as an unparsed String, so sorting entries by this value orders them as text,
             * not by time.
             */
            private String createDate;
            private int burnCalories;
            private int walkDistance;
            private String updateDate;
            private int collectableCoins;
            private int drawBox1;
            private int drawBox2;
            private int rewardSteps;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getLuckUserId() {
                return luckUserId;
            }

            public void setLuckUserId(int luckUserId) {
                this.luckUserId = luckUserId;
            }

            public int getSteps() {
                return steps;
            }

            public void setSteps(int steps) {
                this.steps = steps;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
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

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public int getCollectableCoins() {
                return collectableCoins;
            }

            public void setCollectableCoins(int collectableCoins) {
                this.collectableCoins = collectableCoins;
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
}
