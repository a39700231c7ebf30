package cn.selvator.lawservices.event;

/**
 * Immutable event carrying a name and the value getPhome returns, both fixed at construction.
 */
public class AddInfoEvent {
    private final String name;
    private final String phome;

    public AddInfoEvent(String name, String phome) {
        this.name = name;
        this.phome = phome;
    }

    public String getName() {
        return name;
    }

    public String getPhome() {
        return phome;
    }
}
