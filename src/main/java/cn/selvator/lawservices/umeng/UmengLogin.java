/*
 * Defines the login result callback and LoginData, the account details UmengClient hands to
 * onSucceed.
 */
package cn.selvator.lawservices.umeng;

import java.io.Serializable;

public final class UmengLogin {

    /**
     * Per login, UmengClient calls at most one of these methods.
     */
    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    /**
     * The third-party account: its open id, nickname and avatar url.
     */
    public static final class LoginData implements Serializable {
        private final String id;
        private final String name;
        private final String avatar;

        /**
         * Package-private, so only code in this package creates it; being Serializable lets it
         * travel in an Intent or Bundle.
         */
        LoginData(String id, String name, String avatar) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
