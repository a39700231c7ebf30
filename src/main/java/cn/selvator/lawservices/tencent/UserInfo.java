package cn.selvator.lawservices.tencent;

/**
 * The signed-in user's chat profile as last pushed to the IM service.
 */
public final class UserInfo {

    private static final UserInfo INSTANCE = new UserInfo();

    private String avatar;
    private String name;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }
}
