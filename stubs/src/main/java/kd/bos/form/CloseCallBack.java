// Platform stand-in: CloseCallBack.
package kd.bos.form;

import kd.bos.form.plugin.AbstractFormPlugin;

public class CloseCallBack {
    public final AbstractFormPlugin plugin;
    public final String actionId;

    public CloseCallBack(AbstractFormPlugin plugin, String actionId) { this.plugin = plugin; this.actionId = actionId; }
}
