package cn.selvator.lawservices.utils;

/**
 * App-wide flags shared between screens.
 */
public final class SingleTon {

    private static final SingleTon INSTANCE = new SingleTon();

    /**
     * Whether the call's floating window is open.
     */
    public boolean floating;

    public static SingleTon getInstance() {
        return INSTANCE;
    }
}
