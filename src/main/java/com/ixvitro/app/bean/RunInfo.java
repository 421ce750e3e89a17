/*
 * Describes a result whose data part holds counts and settings for one step game, plus two nested
 * sign-up records, one for today and one for tomorrow. The two sign-up classes have identical
 * fields but are separate types with no common supertype, so shared handling needs code for each.
 * Every method only reads or writes a field. No logic ties the outer counts to the sign-up
 * records, so any relation between them is kept by the code that fills these objects.
 */
package com.ixvitro.app.bean;

public class RunInfo {

    /**
     * A primitive int, so an unset code reads as 0.
     */
    private int code;
    /**
     * Null until set, so getData() must be checked before nested values are read.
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
     * Holds ints that default to 0, one String name, and two object references that stay null
     * until their setters run.
     */
    public static class DataBean {

        private int coinsCount;
        private int id;
        private int joinUserNumber;
        /**
         * Stored as a plain int, and nothing here bounds it to a range.
         */
        private int lastSignUpHour;
        /**
         * Independent of coinsCount, just as nxtJoinUserNumber is independent of joinUserNumber;
         * neither value is derived from the other here.
         */
        private int nxtCoinsCount;
        private int nxtJoinUserNumber;
        private int payCoins;
        private int periods;
        /**
         * Separate from the status field inside each sign-up record, so setting one does not
         * change the others.
         */
        private int status;
        private String stepGameName;
        private int stepNumber;
        /**
         * May be null when no record was set, independently of tomorrowSignup.
         */
        private ToDaySignupBean toDaySignup;
        private TomorrowSignupBean tomorrowSignup;

        public int getCoinsCount() {
            return coinsCount;
        }

        public void setCoinsCount(int coinsCount) {
            this.coinsCount = coinsCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getNxtCoinsCount() {
            return nxtCoinsCount;
        }

        public void setNxtCoinsCount(int nxtCoinsCount) {
            this.nxtCoinsCount = nxtCoinsCount;
        }

        public int getNxtJoinUserNumber() {
            return nxtJoinUserNumber;
        }

        public void setNxtJoinUserNumber(int nxtJoinUserNumber) {
            this.nxtJoinUserNumber = nxtJoinUserNumber;
        }

        public int getPayCoins() {
            return payCoins;
        }

        public void setPayCoins(int payCoins) {
            this.payCoins = payCoins;
        }

        public int getPeriods() {
            return periods;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStepGameName() {
            return stepGameName;
        }

        public void setStepGameName(String stepGameName) {
            this.stepGameName = stepGameName;
        }

        public int getStepNumber() {
            return stepNumber;
        }

        public void setStepNumber(int stepNumber) {
            this.stepNumber = stepNumber;
        }

        public ToDaySignupBean getToDaySignup() {
            return toDaySignup;
        }

        public void setToDaySignup(ToDaySignupBean toDaySignup) {
            this.toDaySignup = toDaySignup;
        }

        public TomorrowSignupBean getTomorrowSignup() {
            return tomorrowSignup;
        }

        public void setTomorrowSignup(TomorrowSignupBean tomorrowSignup) {
            this.tomorrowSignup = tomorrowSignup;
        }

        /**
         * Dates and times are kept as Strings with no parsing. signupId is a long, while userId
         * and stepGameId are ints.
         */
        public static class ToDaySignupBean {

            private String signUpDate;
            private String signUpTime;
            private long signupId;
            private int status;
            private int step;
            /**
             * Nothing here checks that this value matches the id of the enclosing DataBean; the
             * two are set separately.
             */
            private int stepGameId;
            private int userId;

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

            public long getSignupId() {
                return signupId;
            }

            public void setSignupId(long signupId) {
                this.signupId = signupId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public int getStepGameId() {
                return stepGameId;
            }

            public void setStepGameId(int stepGameId) {
                this.stepGameId = stepGameId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * Has the same fields and accessors as ToDaySignupBean but is declared as a separate
         * class, so a value of one type cannot be assigned to a field of the other.
         */
        public static class TomorrowSignupBean {

            private String signUpDate;
            private String signUpTime;
            /**
             * A long, matching ToDaySignupBean, so converting it to an int needs a cast that can
             * drop high bits.
             */
            private long signupId;
            private int status;
            private int step;
            private int stepGameId;
            private int userId;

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

            public long getSignupId() {
                return signupId;
            }

            public void setSignupId(long signupId) {
                this.signupId = signupId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public int getStepGameId() {
                return stepGameId;
            }

            public void setStepGameId(int stepGameId) {
                this.stepGameId = stepGameId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
