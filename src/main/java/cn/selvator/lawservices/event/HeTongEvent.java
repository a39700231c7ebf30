package cn.selvator.lawservices.event;

import cn.selvator.lawservices.http.model.SecondNode;

/**
 * Immutable event that hands one SecondNode to subscribers; the node itself is shared, not copied.
 */
public class HeTongEvent {
    private final SecondNode entity;

    public HeTongEvent(SecondNode entity) {
        this.entity = entity;
    }

    public SecondNode getEntity() {
        return entity;
    }
}
