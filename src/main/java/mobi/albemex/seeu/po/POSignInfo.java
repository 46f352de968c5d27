/*
 * Holds a sign result: a number, a message, and a nested InfoBean with today's flag and the
 * reward. InfoBean stores the reward type as text but hands it out as a code number.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

public class POSignInfo implements Serializable {
    private int sign_result;
    private String sign_msg;
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getSign_result() {
        return sign_result;
    }

    public void setSign_result(int sign_result) {
        this.sign_result = sign_result;
    }

    public String getSign_msg() {
        return sign_msg;
    }

    public void setSign_msg(String sign_msg) {
        this.sign_msg = sign_msg;
    }

    public static class InfoBean implements Serializable {
        private int sign_today;//是否已签到
        private String reward_type;//领取奖励的类型
        private int reward_value;//领取的奖励值

        public int getSign_today() {
            return sign_today;
        }

        public void setSign_today(int sign_today) {
            this.sign_today = sign_today;
        }

        // gold -> 1, points -> 2, freedraw -> 3, otherwise 0
        public int getReward_type() {
            // Literal-first comparisons make a null reward_type return 0 rather than throw;
            // because the getter gives the code while the setter takes the text, the stored text
            // itself cannot be read back.
            return "gold".equals(reward_type)?1:"points".equals(reward_type)?2:"freedraw".equals(reward_type)?3:0;

        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public int getReward_value() {
            return reward_value;
        }

        public void setReward_value(int reward_value) {
            this.reward_value = reward_value;
        }
    }
}
