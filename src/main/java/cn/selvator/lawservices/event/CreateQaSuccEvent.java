package cn.selvator.lawservices.event;

/**
 * Immutable event carrying one boolean flag, read through isOk.
 */
public class CreateQaSuccEvent {
    private final boolean ok;

    public CreateQaSuccEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }
}
