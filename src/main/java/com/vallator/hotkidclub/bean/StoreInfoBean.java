/*
 * Models a response as a status envelope (code, msg, sub_msg, sub_code, timestamp) around a
 * DataBean. The DataBean bundles an OperaterBean, a PlayerBean, a StoreInfo1Bean with its list of
 * earningItemBean entries, a list of OperationChildBean entries, and result fields plus a
 * resultInfoBean. Every class here implements Serializable, so a whole instance can go through
 * Java serialization as long as the lists it references are serializable too. Apart from
 * earningItemBean.getCountDown, which turns endAt into HH:mm:ss text relative to the current
 * clock, all members are plain getters and setters with no checks.
 */
package com.vallator.hotkidclub.bean;

import android.util.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from the
 * class shape. Adding, removing or retyping a field changes it, and earlier serialized instances
 * then fail to read back.
 */
public class StoreInfoBean implements Serializable {

    private int code;
    private String msg;
    private String sub_msg;
    private String sub_code;
    private DataBean data;
    /**
     * Kept as a long with no unit conversion; it defaults to 0 when nothing sets it.
     */
    private long timestamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSub_msg() {
        return sub_msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Every field defaults to null or 0, so a partly filled payload is normal; callers should test
     * each nested bean before use.
     */
    public static class DataBean implements Serializable {

        private OperaterBean operater;
        private PlayerBean player;
        /**
         * resultKey, resultStatus and taskKey are ints, so an absent value and a real 0 look the
         * same.
         */
        private int resultKey;
        private int resultStatus;
        private StoreInfo1Bean storeInfo;
        private int taskKey;
        /**
         * Null until setOperation runs; each OperationChildBean in it carries its own cdTime.
         */
        private List<OperationChildBean> operation;
        /**
         * resultCode and resultNote here are separate from the same-named fields in
         * resultInfoBean. Nothing copies values between the two levels, so code must read
         * whichever one was actually set.
         */
        private String resultCode;
        private String resultNote;
        /**
         * A float, so it carries fractional results at float precision, unlike the double coin
         * fields in PlayerBean and StoreInfo1Bean.
         */
        private float resultValue;
        /**
         * Typed by the lowercase-named nested class resultInfoBean declared below; the lowercase
         * name is legal Java and must be used exactly as written wherever it is referenced.
         */
        private resultInfoBean resultInfo;

        public float getResultValue() {
            return resultValue;
        }

        public void setResultValue(float resultValue) {
            this.resultValue = resultValue;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultNote() {
            return resultNote;
        }

        public void setResultNote(String resultNote) {
            this.resultNote = resultNote;
        }

        public int getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(int taskKey) {
            this.taskKey = taskKey;
        }

        public StoreInfo1Bean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfo1Bean storeInfo) {
            this.storeInfo = storeInfo;
        }

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }

        public List<OperationChildBean> getOperation() {
            return operation;
        }

        public void setOperation(List<OperationChildBean> operation) {
            this.operation = operation;
        }

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public int getResultKey() {
            return resultKey;
        }

        public void setResultKey(int resultKey) {
            this.resultKey = resultKey;
        }

        public OperaterBean getOperater() {
            return operater;
        }

        public void setOperater(OperaterBean operater) {
            this.operater = operater;
        }

        public resultInfoBean getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(resultInfoBean resultInfo) {
            this.resultInfo = resultInfo;
        }

        /**
         * Although it shares many field names with PlayerBean, the two classes are unrelated, so a
         * value set on one is never visible on the other.
         */
        public static class OperaterBean implements Serializable{

            private int memberKey;
            private int exp;
            private int levelKey;
            private int levelExp;
            private int occupy;
            /**
             * coins is a String here while PlayerBean.coins is a double, so it must be parsed
             * before any arithmetic; a null or non-numeric string fails to parse.
             */
            private String coins;
            private String nickname;
            private int remain;
            private int gangKey;
            private String gangName;
            private String flagshipCode;
            private int repaireAcCount;

            public int getMemberKey() {
                return memberKey;
            }

            public void setMemberKey(int memberKey) {
                this.memberKey = memberKey;
            }

            public int getExp() {
                return exp;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public String getCoins() {
                return coins;
            }

            public void setCoins(String coins) {
                this.coins = coins;
            }

            public String getGangName() {
                return gangName;
            }

            public void setGangName(String gangName) {
                this.gangName = gangName;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getLevelExp() {
                return levelExp;
            }

            public void setLevelExp(int levelExp) {
                this.levelExp = levelExp;
            }

            public int getOccupy() {
                return occupy;
            }

            public void setOccupy(int occupy) {
                this.occupy = occupy;
            }

            public int getRemain() {
                return remain;
            }

            public void setRemain(int remain) {
                this.remain = remain;
            }

            public int getLevelKey() {
                return levelKey;
            }

            public void setLevelKey(int levelKey) {
                this.levelKey = levelKey;
            }

            public int getGangKey() {
                return gangKey;
            }

            public void setGangKey(int gangKey) {
                this.gangKey = gangKey;
            }

            public String getFlagshipCode() {
                return flagshipCode;
            }

            public void setFlagshipCode(String flagshipCode) {
                this.flagshipCode = flagshipCode;
            }

            public int getRepaireAcCount() {
                return repaireAcCount;
            }

            public void setRepaireAcCount(int repaireAcCount) {
                this.repaireAcCount = repaireAcCount;
            }
        }

        /**
         * Same shape as OperaterBean but without occupy, remain and repaireAcCount, and with coins
         * held as a double.
         */
        public static class PlayerBean implements Serializable{

            private int memberKey;
            private int exp;
            private int levelKey;
            private int levelExp;
            /**
             * A double, so it can be used in arithmetic directly, with the usual binary rounding
             * (0.1 + 0.2 gives 0.30000000000000004).
             */
            private double coins;
            private String nickname;
            private int gangKey;
            private String gangName;
            private String flagshipCode;

            public String getGangName() {
                return gangName;
            }

            public void setGangName(String gangName) {
                this.gangName = gangName;
            }

            public int getMemberKey() {
                return memberKey;
            }

            public void setMemberKey(int memberKey) {
                this.memberKey = memberKey;
            }

            public int getExp() {
                return exp;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public double getCoins() {
                return coins;
            }

            public void setCoins(double coins) {
                this.coins = coins;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getLevelExp() {
                return levelExp;
            }

            public void setLevelExp(int levelExp) {
                this.levelExp = levelExp;
            }

            public int getLevelKey() {
                return levelKey;
            }

            public void setLevelKey(int levelKey) {
                this.levelKey = levelKey;
            }

            public int getGangKey() {
                return gangKey;
            }

            public void setGangKey(int gangKey) {
                this.gangKey = gangKey;
            }

            public String getFlagshipCode() {
                return flagshipCode;
            }

            public void setFlagshipCode(String flagshipCode) {
                this.flagshipCode = flagshipCode;
            }
        }

        /**
         * Describes one store. Flag-like values such as belongFlag, gangFlag and isFullLevel are
         * plain ints, not booleans, so code compares them to numbers rather than testing true or
         * false.
         */
        public static class StoreInfo1Bean implements Serializable{

            private long ac;
            private int belongFlag;
            private int belongTo;
            private String code;
            private int gangFlag;
            private int gangKey;
            private int holdGameType;
            private int isFullLevel;
            /**
             * lat and lon are doubles that default to 0.0, so an unset store reads as the point
             * 0,0 rather than as missing.
             */
            private double lat;
            private int levelKey;
            /**
             * levelUpCostCoin and repaireAcCoin are doubles, unlike OperaterBean.coins, which is a
             * String.
             */
            private double levelUpCostCoin;
            private double lon;
            private int maximumLevel;
            private long maxAC;
            private String name;
            private String offensiveAction;
            /**
             * A long with no stated unit; it is only stored and returned, never compared with the
             * clock here.
             */
            private long repairAt;
            private String storeState;
            /**
             * Null until setEarning runs; each entry computes its own countdown from its own
             * endAt.
             */
            private List<earningItemBean> earning;
            private double repaireAcCoin;

            public int getMaximumLevel() {
                return maximumLevel;
            }

            public void setMaximumLevel(int maximumLevel) {
                this.maximumLevel = maximumLevel;
            }

            public int getBelongFlag() {
                return belongFlag;
            }

            public void setBelongFlag(int belongFlag) {
                this.belongFlag = belongFlag;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getBelongTo() {
                return belongTo;
            }

            public void setBelongTo(int belongTo) {
                this.belongTo = belongTo;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }


            public double getLevelUpCostCoin() {
                return levelUpCostCoin;
            }

            public void setLevelUpCostCoin(double levelUpCostCoin) {
                this.levelUpCostCoin = levelUpCostCoin;
            }

            public int getIsFullLevel() {
                return isFullLevel;
            }

            public void setIsFullLevel(int isFullLevel) {
                this.isFullLevel = isFullLevel;
            }

            public int getLevelKey() {
                return levelKey;
            }

            public void setLevelKey(int levelKey) {
                this.levelKey = levelKey;
            }

            public List<earningItemBean> getEarning() {
                return earning;
            }

            public void setEarning(List<earningItemBean> earning) {
                this.earning = earning;
            }

            public int getGangFlag() {
                return gangFlag;
            }

            public void setGangFlag(int gangFlag) {
                this.gangFlag = gangFlag;
            }


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStoreState() {
                return storeState;
            }

            public void setStoreState(String storeState) {
                this.storeState = storeState;
            }

            public int getGangKey() {
                return gangKey;
            }

            public void setGangKey(int gangKey) {
                this.gangKey = gangKey;
            }

            public int getHoldGameType() {
                return holdGameType;
            }

            public void setHoldGameType(int holdGameType) {
                this.holdGameType = holdGameType;
            }

            public long getRepairAt() {
                return repairAt;
            }

            public void setRepairAt(long repairAt) {
                this.repairAt = repairAt;
            }


            public long getAc() {
                return ac;
            }

            public void setAc(long ac) {
                this.ac = ac;
            }

            public long getMaxAC() {
                return maxAC;
            }

            public void setMaxAC(long maxAC) {
                this.maxAC = maxAC;
            }

            public String getOffensiveAction() {
                return offensiveAction;
            }

            public void setOffensiveAction(String offensiveAction) {
                this.offensiveAction = offensiveAction;
            }

            public double getRepaireAcCoin() {
                return repaireAcCoin;
            }

            public void setRepaireAcCoin(double repaireAcCoin) {
                this.repaireAcCoin = repaireAcCoin;
            }
        }

        /**
         * One earning entry whose numbers are all primitives, so unset values read 0; only endAt
         * feeds any logic, through getCountDown.
         */
        public static class earningItemBean implements Serializable{

            private float avaliable_coin;
            private int earnKey;
            /**
             * Compared directly with System.currentTimeMillis() in getCountDown, so it must hold
             * epoch milliseconds for the countdown to mean anything.
             */
            private long endAt;
            private float assistRewardValue;
            /**
             * canSteal is an int flag, while canStealValue beside it is a float amount.
             */
            private int canSteal;
            private float canStealValue;

            public int getCanSteal() {
                return canSteal;
            }

            public void setCanSteal(int canSteal) {
                this.canSteal = canSteal;
            }

            public float getCanStealValue() {
                return canStealValue;
            }

            public void setCanStealValue(float canStealValue) {
                this.canStealValue = canStealValue;
            }

            public float getAvaliable_coin() {
                return avaliable_coin;
            }

            public void setAvaliable_coin(float avaliable_coin) {
                this.avaliable_coin = avaliable_coin;
            }

            /**
             * Builds the text anew from the current clock on every call, so repeated calls give a
             * ticking countdown; nothing is cached on the bean.
             */
            public String getCountDown() {
                long now = System.currentTimeMillis();
                // Math.abs makes the gap the same size whether endAt is ahead or behind: endAt
                // 90,000 ms ahead or 90,000 ms past both yield 00:01:30. The result is a duration
                // in milliseconds, not a moment in time.
                long countDownTime = Math.abs(endAt - now);
                // Logs the raw millisecond gap at error level on every call, which adds one log
                // line per refresh.
                Log.e("倒计时", "===========" + countDownTime);
                // HH only takes hours 00 to 23, so the text covers gaps under a day: 3,725,000 ms
                // prints 01:02:05, and 90,000,000 ms (25 hours) prints 01:00:00.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                // The gap is formatted as if it were an instant after the epoch. Pinning GMT keeps
                // the local offset out; without it, a device at UTC+8 would show 08:00:00 for a
                // zero gap.
                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                return df.format(new Date(countDownTime));
            }

            public long getEndAt() {
                return endAt;
            }

            public void setEndAt(long endAt) {
                this.endAt = endAt;
            }

            public int getEarnKey() {
                return earnKey;
            }

            public void setEarnKey(int earnKey) {
                this.earnKey = earnKey;
            }

            public float getAssistRewardValue() {
                return assistRewardValue;
            }

            public void setAssistRewardValue(float assistRewardValue) {
                this.assistRewardValue = assistRewardValue;
            }
        }

        /**
         * Pairs an opertion string with a long cdTime; neither value is checked when set or read.
         */
        public static class OperationChildBean implements Serializable{

            private long cdTime;
            private String opertion;

            public String getOpertion() {
                return opertion;
            }

            public void setOpertion(String opertion) {
                this.opertion = opertion;
            }

            public long getCdTime() {
                return cdTime;
            }

            public void setCdTime(long cdTime) {
                this.cdTime = cdTime;
            }
        }

        /**
         * Result block whose resultCoins and resultAC are ints, so they stay whole numbers, unlike
         * DataBean.resultValue, which is a float.
         */
        public static class resultInfoBean implements Serializable{

            private String resultCode;
            private String resultNote;
            private int resultCoins;

            public int getResultCoins() {
                return resultCoins;
            }

            public void setResultCoins(int resultCoins) {
                this.resultCoins = resultCoins;
            }

            public int getResultAC() {
                return resultAC;
            }

            public void setResultAC(int resultAC) {
                this.resultAC = resultAC;
            }

            /**
             * Declared below its getter and setter; a Java field is visible to every method of its
             * class wherever it appears, so moving it changes nothing.
             */
            private int resultAC;

            public String getResultCode() {
                return resultCode;
            }

            public void setResultCode(String resultCode) {
                this.resultCode = resultCode;
            }

            public String getResultNote() {
                return resultNote;
            }

            public void setResultNote(String resultNote) {
                this.resultNote = resultNote;
            }
        }

    }
}
