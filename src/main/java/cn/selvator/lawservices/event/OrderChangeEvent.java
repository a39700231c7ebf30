package cn.selvator.lawservices.event;

/**
 * Event type holding one boolean, fixed when it is created.
 */
public class OrderChangeEvent {
    private final boolean change;

    public OrderChangeEvent(boolean change) {
        this.change = change;
    }
}
