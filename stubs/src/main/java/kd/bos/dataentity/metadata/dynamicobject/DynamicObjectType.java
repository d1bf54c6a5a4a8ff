// Platform stand-in: DynamicObjectType: its table alias is its name.
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicObjectType {
    private final String name;

    public DynamicObjectType(String name) { this.name = name; }
    public String getName() { return name; }
    public String getAlias() { return name; }
}
