/*
 * Holds four team counters: agent count, today's additions, today's VIP additions and the VIP
 * total. Each is a public int with a plain getter and setter.
 */
package cn.selvator.lawservices.http.response;

/**
 * 团队信息
 */

public class TeamInfo {
        /**
         * agentCount : 0
         * todayAddCount : 0
         * todayVipAddCount : 0
         * vipAllCount : 0
         */

        public int agentCount;
        /**
         * All counters are primitive ints, so one never set reads as 0; nothing here relates
         * todayAddCount to todayVipAddCount or vipAllCount.
         */
        public int todayAddCount;
        public int todayVipAddCount;
        public int vipAllCount;

        public int getAgentCount() {
            return agentCount;
        }

        public int getTodayAddCount() {
            return todayAddCount;
        }

        public int getTodayVipAddCount() {
            return todayVipAddCount;
        }

        public int getVipAllCount() {
            return vipAllCount;
        }

        public void setAgentCount(int agentCount) {
            this.agentCount = agentCount;
        }

        public void setTodayAddCount(int todayAddCount) {
            this.todayAddCount = todayAddCount;
        }

        public void setTodayVipAddCount(int todayVipAddCount) {
            this.todayVipAddCount = todayVipAddCount;
        }

        public void setVipAllCount(int vipAllCount) {
            this.vipAllCount = vipAllCount;
        }
}
