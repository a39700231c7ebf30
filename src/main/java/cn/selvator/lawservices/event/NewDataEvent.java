package cn.selvator.lawservices.event;

/**
 * Immutable event with a single flag, read through isNeed.
 */
public class NewDataEvent {
    private final boolean need;

    public NewDataEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}
