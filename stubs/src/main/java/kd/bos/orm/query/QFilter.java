// Platform stand-in: QFilter.
package kd.bos.orm.query;

public class QFilter {
    public final String property, cp;
    public final Object value;

    public QFilter(String property, String cp, Object value) { this.property = property; this.cp = cp; this.value = value; }

    @Override public String toString() { return property + " " + cp + " " + value; }
}
