// Platform stand-in: IBillPlugin.
package kd.bos.bill;

public interface IBillPlugin {
}
