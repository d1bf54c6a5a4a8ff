// Platform stand-in: DynamicObjectType.
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicObjectType {
    private final String name;

    public DynamicObjectType(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Gives the name here, unlike the platform, where the alias is the table name.
     */
    public String getAlias() { return name; }
}
