/*
 * Plain data holder for a response made of an integer code and one nested data object, which in
 * turn groups a prize record, the user's tree record and a list of completion records. Every class
 * is a mutable bean with a no-argument constructor and a getter/setter pair per field, and none of
 * them validates or converts values. Unset int fields read as 0 and unset object, String and List
 * fields read as null, so callers must null-check data and its parts before walking down the tree.
 */
package com.ixvitro.app.bean;

import java.util.List;

public class TreeInfo {

    /**
     * Stored exactly as given and 0 until set; nothing here gives meaning to particular values.
     */
    private int code;
    /**
     * Null until setData is called; getData hands back the same object, so changes made through it
     * are seen by every holder of this TreeInfo.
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

    public static class DataBean {

        private PrizeBean prize;

        private UserTreeBean userTree;

        /**
         * The setter keeps the caller's list reference and the getter returns it unchanged, so the
         * list is shared, may be null, and may hold duplicate or null entries.
         */
        private List<CompletesBean> completes;

        public PrizeBean getPrize() {
            return prize;
        }

        public void setPrize(PrizeBean prize) {
            this.prize = prize;
        }

        public UserTreeBean getUserTree() {
            return userTree;
        }

        public void setUserTree(UserTreeBean userTree) {
            this.userTree = userTree;
        }

        public List<CompletesBean> getCompletes() {
            return completes;
        }

        public void setCompletes(List<CompletesBean> completes) {
            this.completes = completes;
        }

        /**
         * One prize record; isEnd is an int flag rather than a boolean, so callers compare it
         * against whatever values the producer uses.
         */
        public static class PrizeBean {
            private int id;
            private String prizeName;
            private int prizeValue;
            private int prizeCount;
            private int isEnd;
            /**
             * Kept as raw text; no date parsing or format check happens here.
             */
            private String createDate;
            private int prizeTreeLevel;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrizeName() {
                return prizeName;
            }

            public void setPrizeName(String prizeName) {
                this.prizeName = prizeName;
            }

            public int getPrizeValue() {
                return prizeValue;
            }

            public void setPrizeValue(int prizeValue) {
                this.prizeValue = prizeValue;
            }

            public int getPrizeCount() {
                return prizeCount;
            }

            public void setPrizeCount(int prizeCount) {
                this.prizeCount = prizeCount;
            }

            public int getIsEnd() {
                return isEnd;
            }

            public void setIsEnd(int isEnd) {
                this.isEnd = isEnd;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getPrizeTreeLevel() {
                return prizeTreeLevel;
            }

            public void setPrizeTreeLevel(int prizeTreeLevel) {
                this.prizeTreeLevel = prizeTreeLevel;
            }
        }

        /**
         * The user's tree state; treeLevel here and prizeTreeLevel in the prize record are plain
         * ints with no link enforced between them.
         */
        public static class UserTreeBean {
            private int luckUserId;
            private int treeLevel;
            private int treePower;
            private String createDate;

            public int getLuckUserId() {
                return luckUserId;
            }

            public void setLuckUserId(int luckUserId) {
                this.luckUserId = luckUserId;
            }

            public int getTreeLevel() {
                return treeLevel;
            }

            public void setTreeLevel(int treeLevel) {
                this.treeLevel = treeLevel;
            }

            public int getTreePower() {
                return treePower;
            }

            public void setTreePower(int treePower) {
                this.treePower = treePower;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }

        /**
         * One entry of the completes list; stats is an int status kept exactly as set.
         */
        public static class CompletesBean {
            private int missionId;
            private int missionPower;
            private int stats;

            public int getMissionId() {
                return missionId;
            }

            public void setMissionId(int missionId) {
                this.missionId = missionId;
            }

            public int getMissionPower() {
                return missionPower;
            }

            public void setMissionPower(int missionPower) {
                this.missionPower = missionPower;
            }

            public int getStats() {
                return stats;
            }

            public void setStats(int stats) {
                this.stats = stats;
            }
        }
    }
}
