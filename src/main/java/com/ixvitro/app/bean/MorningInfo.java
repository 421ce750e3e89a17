/*
 * Holds a response of an int code and one DataBean describing a morning game, with getters and
 * setters only. The DataBean gives the game's name and id, and holds its hours, periods, coin
 * counts, status and joined-user count as ints. It also has two signup records, todaySignup and
 * tomrrowSignup. Those two nested types declare identical fields but are distinct classes, so one
 * cannot be assigned to the other and code that handles both must do so separately. Dates and
 * times are stored as unparsed Strings, and no setter here checks a range.
 */
package com.ixvitro.app.bean;

public class MorningInfo {

    private int code;
    /**
     * Null until setData is called, so callers must check it before reading the game's fields.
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
     * Static nested class, so it can be created without a MorningInfo instance.
     */
    public static class DataBean {

        private int id;
        private String morningGameName;
        /**
         * A plain int stored as given; no setter here limits it to a valid hour of the day.
         */
        private int morningHour;
        private int periods;
        private int coinsCount;
        private int payCoins;
        /**
         * The game's status, separate from the status field inside each signup record.
         */
        private int status;
        /**
         * Stored unchecked, like the other hour fields; a never-set value reads 0.
         */
        private int acceptHourRange;
        private int joinUserNumber;
        private int lastSignUpHour;
        /**
         * Null until setTodaySignup is called, so getTodaySignup may return null and callers must
         * check it.
         */
        private TodaySignupBean todaySignup;
        /**
         * Null until setTomrrowSignup is called; it is handled independently of todaySignup.
         */
        private TomrrowSignupBean tomrrowSignup;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMorningGameName() {
            return morningGameName;
        }

        public void setMorningGameName(String morningGameName) {
            this.morningGameName = morningGameName;
        }

        public int getMorningHour() {
            return morningHour;
        }

        public void setMorningHour(int morningHour) {
            this.morningHour = morningHour;
        }

        public int getPeriods() {
            return periods;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public int getCoinsCount() {
            return coinsCount;
        }

        public void setCoinsCount(int coinsCount) {
            this.coinsCount = coinsCount;
        }

        public int getPayCoins() {
            return payCoins;
        }

        public void setPayCoins(int payCoins) {
            this.payCoins = payCoins;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAcceptHourRange() {
            return acceptHourRange;
        }

        public void setAcceptHourRange(int acceptHourRange) {
            this.acceptHourRange = acceptHourRange;
        }

        public int getJoinUserNumber() {
            return joinUserNumber;
        }

        public void setJoinUserNumber(int joinUserNumber) {
            this.joinUserNumber = joinUserNumber;
        }

        public int getLastSignUpHour() {
            return lastSignUpHour;
        }

        public void setLastSignUpHour(int lastSignUpHour) {
            this.lastSignUpHour = lastSignUpHour;
        }

        public TodaySignupBean getTodaySignup() {
            return todaySignup;
        }

        public void setTodaySignup(TodaySignupBean todaySignup) {
            this.todaySignup = todaySignup;
        }

        public TomrrowSignupBean getTomrrowSignup() {
            return tomrrowSignup;
        }

        public void setTomrrowSignup(TomrrowSignupBean tomrrowSignup) {
            this.tomrrowSignup = tomrrowSignup;
        }

        /**
         * Holds one signup record: a long id, int user and game ids, three strings and an int
         * status.
         */
        public static class TodaySignupBean {

            /**
             * A long, unlike the int ids elsewhere in this file, so converting it to an int can
             * lose the value.
             */
            private long signupId;
            private int userId;
            private int morningGameId;
            /**
             * This and the next two strings are kept exactly as set; nothing in this class parses
             * or compares them as dates or times.
             */
            private String morningSignUpDate;
            private String signUpDate;
            private String signUpTime;
            /**
             * The signup's own status, independent of DataBean's status.
             */
            private int status;

            public long getSignupId() {
                return signupId;
            }

            public void setSignupId(long signupId) {
                this.signupId = signupId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getMorningGameId() {
                return morningGameId;
            }

            public void setMorningGameId(int morningGameId) {
                this.morningGameId = morningGameId;
            }

            public String getMorningSignUpDate() {
                return morningSignUpDate;
            }

            public void setMorningSignUpDate(String morningSignUpDate) {
                this.morningSignUpDate = morningSignUpDate;
            }

            public String getSignUpDate() {
                return signUpDate;
            }

            public void setSignUpDate(String signUpDate) {
                this.signUpDate = signUpDate;
            }

            public String getSignUpTime() {
                return signUpTime;
            }

            public void setSignUpTime(String signUpTime) {
                this.signUpTime = signUpTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Declares the same seven fields and accessors as TodaySignupBean, yet it is a separate
         * type with no common supertype but Object.
         */
        public static class TomrrowSignupBean {

            /**
             * A long, like TodaySignupBean's signupId.
             */
            private long signupId;
            private int userId;
            private int morningGameId;
            private String morningSignUpDate;
            private String signUpDate;
            private String signUpTime;
            /**
             * Defaults to 0 when never set, the same as a real 0.
             */
            private int status;

            public long getSignupId() {
                return signupId;
            }

            public void setSignupId(long signupId) {
                this.signupId = signupId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getMorningGameId() {
                return morningGameId;
            }

            public void setMorningGameId(int morningGameId) {
                this.morningGameId = morningGameId;
            }

            public String getMorningSignUpDate() {
                return morningSignUpDate;
            }

            public void setMorningSignUpDate(String morningSignUpDate) {
                this.morningSignUpDate = morningSignUpDate;
            }

            public String getSignUpDate() {
                return signUpDate;
            }

            public void setSignUpDate(String signUpDate) {
                this.signUpDate = signUpDate;
            }

            public String getSignUpTime() {
                return signUpTime;
            }

            public void setSignUpTime(String signUpTime) {
                this.signUpTime = signUpTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
